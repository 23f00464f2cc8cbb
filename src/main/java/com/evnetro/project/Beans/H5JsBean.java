package com.evnetro.project.Beans;

/**
 * Handed to the web page as JSON through the JS bridge; nothing reads it back.
 */
public class H5JsBean {
    private String token;
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
