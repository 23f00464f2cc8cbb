/*
 * Holds a success flag and a user summary: id, an hour flag and count, membership status, level
 * and days, agent name and logo, and course and star counts.
 */
package com.evnetro.project.Beans;

public class UserCenterBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private boolean showHour;
        private int hour;
        /**
         * Membership numbers are primitive ints here, unlike UserInforBean's BigDecimal
         * memberLevel and memberDays, so copying between the two needs conversion.
         */
        private int memberStatus;
        private int memberLevel;
        private int memberDays;
        private String agentName;
        private String agentLogo;
        /**
         * course and star are plain int counts, 0 when absent.
         */
        private int course;
        private int star;

        public int getUserId() {
            return userId;
        }

        public boolean isShowHour() {
            return showHour;
        }

        public int getHour() {
            return hour;
        }

        public int getMemberStatus() {
            return memberStatus;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public int getMemberDays() {
            return memberDays;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getAgentLogo() {
            return agentLogo;
        }

        public int getCourse() {
            return course;
        }

        public int getStar() {
            return star;
        }
    }
}
