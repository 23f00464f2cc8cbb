/*
 * Holds a success flag, a code string and a message with no payload object; all three are
 * read-only.
 */
package com.evnetro.project.Beans;

public class UpdatePasswordBean {
    private boolean success;
    private String code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
