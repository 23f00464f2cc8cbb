/*
 * Holds a success flag and a payload listing catalogue entries by int id and name.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class SaiBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CatalogueListBean> catalogueList;

        public List<CatalogueListBean> getCatalogueList() {
            return catalogueList;
        }

        /**
         * Has the same id and name as TitleTypeBean's catalogue entry but lacks its cover and show
         * flag, and the two are unrelated classes, so neither can stand in for the other.
         */
        public static class CatalogueListBean {
            private int id;
            private String catalogueName;

            public int getId() {
                return id;
            }

            public String getCatalogueName() {
                return catalogueName;
            }
        }
    }
}
