/*
 * Holds a success flag and a user profile: id, real and English names, avatar, sex, age, English
 * basis, user type, grading level, and membership level and days.
 */
package com.evnetro.project.Beans;

import java.math.BigDecimal;

public class UserInforBean {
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
        private String realName;
        private String englishName;
        private String avatarUrl;
        /**
         * sex, basicEnglish, userType and gradingLevel are int codes with no meaning defined here;
         * absent ones read 0.
         */
        private int sex;
        private int age;
        private int basicEnglish;
        private int userType;
        private int gradingLevel;
        /**
         * memberLevel and memberDays are BigDecimal, so null when absent and exact for fractions;
         * compare them with compareTo, because equals also checks scale, making 1.0 and 1.00
         * unequal.
         */
        private BigDecimal memberLevel;
        private BigDecimal memberDays;

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getBasicEnglish() {
            return basicEnglish;
        }

        public int getUserType() {
            return userType;
        }

        public int getGradingLevel() {
            return gradingLevel;
        }

        public BigDecimal getMemberLevel() {
            return memberLevel;
        }

        public BigDecimal getMemberDays() {
            return memberDays;
        }
    }
}
