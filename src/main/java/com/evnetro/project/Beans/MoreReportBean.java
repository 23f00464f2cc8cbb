package com.evnetro.project.Beans;

import java.util.List;

public class MoreReportBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int makeId;
        private String name;
        private String courseNoStr;
        private String courseCover;
        private int courseType;
        private String photoPath;
        private String teacherName;
        private String makeTimestr;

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

        public int getCourseType() {
            return courseType;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getMakeTimestr() {
            return makeTimestr;
        }
    }
}
