/*
 * Holds one teacher profile: name, age, language, seniority, description, photo, video and its
 * cover, a list of feature strings and two lists of named images.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class TeacherDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * age and seniority are primitive ints, so missing values read 0 rather than null.
         */
        private int age;
        private String language;
        private int seniority;
        private String description;
        private String photoPath;
        private String videoPath;
        private String videoCover;
        /**
         * The three lists are handed back as held, so callers share them; each is null when
         * unfilled, so check before iterating.
         */
        private List<String> feature;
        private List<DiplomaBean> diploma;
        private List<QualificationBean> qualification;

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getLanguage() {
            return language;
        }

        public int getSeniority() {
            return seniority;
        }

        public String getDescription() {
            return description;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public List<String> getFeature() {
            return feature;
        }

        public List<DiplomaBean> getDiploma() {
            return diploma;
        }

        public List<QualificationBean> getQualification() {
            return qualification;
        }

        /**
         * DiplomaBean and QualificationBean have identical fields but are separate classes, so
         * code that handles both must do so twice or convert.
         */
        public static class DiplomaBean {
            private String imgName;
            private String imgUrl;

            public String getImgName() {
                return imgName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class QualificationBean {
            private String imgName;
            private String imgUrl;

            public String getImgName() {
                return imgName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
