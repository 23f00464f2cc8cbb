/*
 * Read-only holder for a success flag, a message and a payload with one info string; getData
 * returns null when no payload was filled.
 */
package com.evnetro.project.Beans;

public class LoginSuccessBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
