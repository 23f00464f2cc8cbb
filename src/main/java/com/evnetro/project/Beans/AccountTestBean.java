/*
 * Reply with a success flag, message, code and a data object holding only hasPassword; no setters
 * exist, so unfilled fields keep Java defaults (false or null).
 */
package com.evnetro.project.Beans;

public class AccountTestBean {
    private boolean success;
    private String msg;
    private String code;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasPassword;

        public boolean getHasPassword() {
            return hasPassword;
        }
    }
}
