/*
 * Like LockBoxBean, holds a success flag and a payload of type code and warning, plus an int stars
 * count that reads 0 when absent.
 */
package com.evnetro.project.Beans;

public class UnlockBoxBean {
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
        private int stars;
        private String warning;

        public int getType() {
            return type;
        }

        public int getStars() {
            return stars;
        }

        public String getWarning() {
            return warning;
        }
    }
}
