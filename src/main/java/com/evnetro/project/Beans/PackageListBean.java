/*
 * Holds a success flag and a list of packages with descriptive strings, counts, optional progress
 * and expiry numbers, and a mutable selection flag.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class PackageListBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String subhead;
        private String coverUrl;
        private String descriptionUrl;
        /**
         * Word and sentence counts are strings while courseNum is an int, so arithmetic on them
         * needs parsing first.
         */
        private String wordsNum;
        private String sentenceNum;
        private int courseNum;
        /**
         * finishedNum and expiryDay are boxed Integers, so null when absent; auto-unboxing a null
         * throws NullPointerException.
         */
        private Integer finishedNum;
        private Integer expiryDay;
        /**
         * The only field with a setter, so outside code can change it later; it starts false.
         */
        private boolean type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDescriptionUrl() {
            return descriptionUrl;
        }

        public String getWordsNum() {
            return wordsNum;
        }

        public String getSentenceNum() {
            return sentenceNum;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public Integer getFinishedNum() {
            return finishedNum;
        }

        public Integer getExpiryDay() {
            return expiryDay;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
