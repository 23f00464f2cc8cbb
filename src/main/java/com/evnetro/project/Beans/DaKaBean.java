/*
 * Reply of a success flag and data with a single int msgType, which reads 0 when unset.
 */
package com.evnetro.project.Beans;

public class DaKaBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int msgType;

        public int getMsgType() {
            return msgType;
        }
    }
}
