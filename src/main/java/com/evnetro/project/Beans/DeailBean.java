/*
 * Reply for one record: makeId and courseId, a name, a star count, a cocosTag string and a list of
 * ItemsBean. Each ItemsBean has a name, description, image URL, an int lessonNode and status, plus
 * two booleans. All fields but show and showfinger are read-only here.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class DeailBean {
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
        private int courseId;
        private String name;
        private int starNum;
        private String cocosTag;
        private List<ItemsBean> items;

        public int getMakeId() {
            return makeId;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getCocosTag() {
            return cocosTag;
        }

        /**
         * Returns the stored list itself, not a copy, so setShow or setShowfinger on its elements
         * changes what every holder of this bean sees; null when unset.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * show and showfinger are the only fields with setters, so screen code can flip them on
         * the shared list objects; both start false when unset.
         */
        public static class ItemsBean {
            private String name;
            private String description;
            private String imgUrl;
            private int lessonNode;
            private int status;
            private boolean show;
            private boolean showfinger;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getLessonNode() {
                return lessonNode;
            }

            public int getStatus() {
                return status;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public boolean isShowfinger() {
                return showfinger;
            }

            public void setShowfinger(boolean showfinger) {
                this.showfinger = showfinger;
            }
        }
    }
}
