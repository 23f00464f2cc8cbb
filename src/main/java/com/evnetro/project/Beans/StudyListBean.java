/*
 * Holds a list of groups, each with an id, name, level number, package type and a list of course
 * items; MoreReportBean reuses the course item type by subclassing it.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class StudyListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * levelNo and packageType are primitive ints, so an absent value reads 0.
         */
        private int levelNo;
        private int packageType;
        private List<CourseInfoVOsBean> courseInfoVOs;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevelNo() {
            return levelNo;
        }

        public int getPackageType() {
            return packageType;
        }

        public List<CourseInfoVOsBean> getCourseInfoVOs() {
            return courseInfoVOs;
        }

        /**
         * Course item with an int make id, name, course number string, cover, int type, teacher
         * photo and name, and a time string; MoreReportBean extends it, so any field change here
         * changes that bean too.
         */
        public static class CourseInfoVOsBean {
            private int makeId;
            private String name;
            private String courseNoStr;
            private String courseCover;
            private int courseType;
            private String photoPath;
            private String teacherName;
            /**
             * Time kept as preformatted text, so ordering items by it needs parsing.
             */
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
}
