/*
 * Read-only holder for a membership reply. It has a success flag and a DataBean with the member's
 * status, type and type text, level, expiry and creation time. With no setters or constructor, its
 * fields are set only by reflection, as a JSON mapper does.
 */
package com.evnetro.project.Beans;

public class UserManagerBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int memberStatus;
        private int memberType;
        private String memberTypeStr;
        private int memberLevel;
        private long expireTime;
        private String createdTime;
        /**
         * Boxed, so it reads null when never set, where the int and long fields read 0.
         */
        private Integer expireDays;

        public int getMemberStatus() {
            return memberStatus;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getMemberTypeStr() {
            return memberTypeStr;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public Integer getExpireDays() {
            return expireDays;
        }
    }
}
