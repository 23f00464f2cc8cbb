package com.evnetro.project.Beans;

import java.util.List;

public class CouseBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int packageId;
        private String packageName;
        private int packageType;
        private int stars;
        private int locationCourseRowNum;
        private int nextLevelPackageId;
        private String nextLevel;
        private boolean hasSignButton;
        private boolean hasMakeButton;
        private List<UnitListBean> unitList;

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getStars() {
            return stars;
        }

        public int getLocationCourseRowNum() {
            return locationCourseRowNum;
        }

        public int getNextLevelPackageId() {
            return nextLevelPackageId;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public boolean isHasSignButton() {
            return hasSignButton;
        }

        public boolean isHasMakeButton() {
            return hasMakeButton;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public static class UnitListBean {
            private int unitId;
            private String unitName;
            private int boxStatus;
            private boolean haveBox;
            private List<CourseListBean> courseList;

            public int getUnitId() {
                return unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public int getBoxStatus() {
                return boxStatus;
            }

            public boolean isHaveBox() {
                return haveBox;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public static class CourseListBean {
                private int id;
                private int rowNum;
                private String name;
                private String courseNoStr;
                private String courseCover;
                private int courseType;
                private int flower;
                private String takeClassTime;
                private String liveCourseStr;
                private boolean isUnlock;
                private boolean test;
                private boolean showFlower;
                private boolean finshClockTag;
                private boolean showfinger;

                public int getId() {
                    return id;
                }

                public int getRowNum() {
                    return rowNum;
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

                public int getFlower() {
                    return flower;
                }

                public String getTakeClassTime() {
                    return takeClassTime;
                }

                public String getLiveCourseStr() {
                    return liveCourseStr;
                }

                public boolean isIsUnlock() {
                    return isUnlock;
                }

                public boolean isTest() {
                    return test;
                }

                public boolean isShowFlower() {
                    return showFlower;
                }

                public boolean isFinshClockTag() {
                    return finshClockTag;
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
}
