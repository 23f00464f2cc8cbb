/*
 * Holds a list of suggested names, each with an English name, a Chinese name and an audio string,
 * plus a public selection mark.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class RecommendEnglishNameBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only type is public and writable; the other three fields have getters alone.
     */
    public static class DataBean {
        private String englishName;
        private String chineseName;
        private String englishNameAudio;
        /**
         * Selection mark the screen sets (0 or 1); the reply does not carry it.
         */
        public int type;

        public String getEnglishName() {
            return englishName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getEnglishNameAudio() {
            return englishNameAudio;
        }
    }
}
