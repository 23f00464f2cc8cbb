package com.evnetro.project.Beans;

import java.util.List;

public class MoreReportListBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int makeId;
        private String name;
        private String courseNoStr;
        private String courseCover;
        private String intoTimestr;
        private String playbackUrl;

        public int getMakeId() {
            return makeId;
        }

        public String getName() {
            return name;
        }

        public String getCourseNoStr() {
            return courseNoStr;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getIntoTimestr() {
            return intoTimestr;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }
    }
}
