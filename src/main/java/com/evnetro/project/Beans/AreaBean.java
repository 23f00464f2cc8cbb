/*
 * Region tree of two levels: each top DataBean has an int code, a name and a list of ChildrenBean,
 * each with its own code and name.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class AreaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int areaCode;
        private String areaName;
        private List<ChildrenBean> children;

        public int getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * ChildrenBean has no children list of its own, so the tree stops at the second level;
         * areaCode is an int at both levels.
         */
        public static class ChildrenBean {
            private int areaCode;
            private String areaName;

            public int getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
