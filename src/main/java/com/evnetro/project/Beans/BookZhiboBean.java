/*
 * Flat reply: success flag, message and data, all three plain values with no nested object.
 */
package com.evnetro.project.Beans;

public class BookZhiboBean {
    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
