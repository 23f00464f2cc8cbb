/*
 * Reply for one entry behind a success flag: an int id, name and cover strings, and two int
 * counts, wordsNum and sentenceNum.
 */
package com.evnetro.project.Beans;

public class HuiBenDetailBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String cover;
        /**
         * Both counts are primitive ints, so an unset count reads as 0 rather than null.
         */
        private int wordsNum;
        private int sentenceNum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getWordsNum() {
            return wordsNum;
        }

        public int getSentenceNum() {
            return sentenceNum;
        }
    }
}
