/*
 * Read-only holder for a success flag and a payload with an int type and a warning string; fields
 * never filled read false, 0 or null.
 */
package com.evnetro.project.Beans;

public class LockBoxBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String warning;

        public int getType() {
            return type;
        }

        public String getWarning() {
            return warning;
        }
    }
}
