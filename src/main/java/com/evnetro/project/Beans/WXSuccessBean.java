/*
 * Read-only holder for a reply with a success flag, a message and a DataBean carrying an action
 * type, an info string and an openId. It has no setters, so reflection fills it.
 */
package com.evnetro.project.Beans;

public class WXSuccessBean {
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
        private int actionType;
        private String info;
        private String openId;

        public int getActionType() {
            return actionType;
        }

        public String getInfo() {
            return info;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
