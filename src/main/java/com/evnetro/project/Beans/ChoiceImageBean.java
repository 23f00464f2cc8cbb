package com.evnetro.project.Beans;

import java.util.List;

public class ChoiceImageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatarUrl;
        /**
         * Selection mark the screen sets; the reply does not carry it.
         */
        public boolean type;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
