/*
 * Reply with a success flag, a code string and a package description: name, int type and level,
 * image URL, int locationCourseId, a boolean nextLevel and a list of units. Each unit holds flower
 * counts, box flags, a type mark and its course list; each course has ids, text fields, a flower
 * count and unlock and expire flags. Only UnitListBean.type has a setter.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class LessionListBean {
    private boolean success;
    private String code;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String packageName;
        private int packageType;
        private int packageLevel;
        private String imageUrl;
        private int locationCourseId;
        /**
         * Here nextLevel is a boolean, while EnterRoomBean's CourseListVOBean has a String field
         * of the same name, so the two beans are not interchangeable.
         */
        private boolean nextLevel;
        private List<UnitListBean> unitList;

        public String getPackageName() {
            return packageName;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getPackageLevel() {
            return packageLevel;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLocationCourseId() {
            return locationCourseId;
        }

        public boolean isNextLevel() {
            return nextLevel;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public static class UnitListBean {
            private int unitId;
            private String unitName;
            private boolean haveBox;
            private boolean openBox;
            /**
             * unitHaveFlower and unitTotalFlower are separate ints; nothing here keeps the first
             * at or below the second.
             */
            private int unitHaveFlower;
            private int unitTotalFlower;
            /**
             * type is the only writable field of a unit, so screen code can change it on the
             * shared object; it starts false when unset.
             */
            private boolean type;
            private List<CourseListBean> courseList;

            public int getUnitId() {
                return unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public boolean isHaveBox() {
                return haveBox;
            }

            public boolean isOpenBox() {
                return openBox;
            }

            public int getUnitHaveFlower() {
                return unitHaveFlower;
            }

            public int getUnitTotalFlower() {
                return unitTotalFlower;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public static class CourseListBean {
                private int id;
                private String name;
                /**
                 * Each course stores its own unitId, apart from the unit that holds it in
                 * courseList; nothing here checks that the two agree.
                 */
                private int unitId;
                private String courseNoStr;
                private String courseCover;
                private int flower;
                private boolean isUnlock;
                private boolean isExpire;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getUnitId() {
                    return unitId;
                }

                public String getCourseNoStr() {
                    return courseNoStr;
                }

                public String getCourseCover() {
                    return courseCover;
                }

                public int getFlower() {
                    return flower;
                }

                /**
                 * The getter names isIsUnlock and isIsExpire come from the fields themselves being
                 * named isUnlock and isExpire.
                 */
                public boolean isIsUnlock() {
                    return isUnlock;
                }

                public boolean isIsExpire() {
                    return isExpire;
                }
            }
        }
    }
}
