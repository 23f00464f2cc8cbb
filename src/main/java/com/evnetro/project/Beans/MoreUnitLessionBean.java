/*
 * Holds a payload listing items that each have an id and a level name, plus a public flag that
 * outside code flips directly.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class MoreUnitLessionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * id and levelName can only be read through getters, while type is a plain public field
         * written without a setter.
         */
        public static class ListBean {
            private int id;
            private String levelName;
            /**
             * Selection mark the screen sets; the reply does not carry it.
             */
            public boolean type;

            public int getId() {
                return id;
            }

            public String getLevelName() {
                return levelName;
            }
        }
    }
}
