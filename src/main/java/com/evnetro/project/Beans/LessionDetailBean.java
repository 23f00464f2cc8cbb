/*
 * Reply for one record: makeId and teacherId, teacher name and photo path, course name, number
 * string, cover and cocosTag, four int status values and a list of report entries. Every field is
 * private with only a getter, so the bean is read-only from Java code. Unset ints read 0; unset
 * strings and the list read null.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class LessionDetailBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int makeId;
        private int teacherId;
        private String teacherName;
        private String photoPath;
        private String courseName;
        private String courseNoStr;
        private String courseCover;
        private String cocosTag;
        /**
         * The four status fields are independent ints; nothing here limits their range or links
         * one to another.
         */
        private int previewStatus;
        private int newClassStatus;
        private int exerciseStatus;
        private int pkStatus;
        private List<ReportListBean> reportList;

        public int getMakeId() {
            return makeId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseNoStr() {
            return courseNoStr;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCocosTag() {
            return cocosTag;
        }

        public int getPreviewStatus() {
            return previewStatus;
        }

        public int getNewClassStatus() {
            return newClassStatus;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public int getPkStatus() {
            return pkStatus;
        }

        /**
         * Returns the stored list itself, or null when no reports are set; check before iterating.
         */
        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public static class ReportListBean {
            /**
             * Each report carries its own makeId, a separate field from the outer DataBean.makeId,
             * plus a time string, two counts, a star count and a playback URL.
             */
            private int makeId;
            private String intoTimestr;
            private int wordsNum;
            private int speakNum;
            private int starNum;
            private String playbackUrl;

            public int getMakeId() {
                return makeId;
            }

            public String getIntoTimestr() {
                return intoTimestr;
            }

            public int getWordsNum() {
                return wordsNum;
            }

            public int getSpeakNum() {
                return speakNum;
            }

            public int getStarNum() {
                return starNum;
            }

            public String getPlaybackUrl() {
                return playbackUrl;
            }
        }
    }
}
