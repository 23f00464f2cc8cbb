/*
 * Reply with a success flag and data of two int counts, hour and useHour, plus expireTime and
 * expireTimeStr strings.
 */
package com.evnetro.project.Beans;

public class KESHIBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hour;
        private int useHour;
        /**
         * Both expiry values are kept as strings here; nothing in this class parses or compares
         * them.
         */
        private String expireTime;
        private String expireTimeStr;

        public int getHour() {
            return hour;
        }

        public int getUseHour() {
            return useHour;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExpireTimeStr() {
            return expireTimeStr;
        }
    }
}
