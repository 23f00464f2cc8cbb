/*
 * Holds a success flag and a payload listing catalogue entries, each with an id, a name, a cover
 * and a settable show flag.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class TitleTypeBean {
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

        public static class CatalogueListBean {
            private int id;
            private String catalogueName;
            private String cover;
            /**
             * The only field with a setter, starting false; SaiBean's catalogue entry lacks both
             * this and the cover, so the two types do not mix.
             */
            private boolean show;

            public int getId() {
                return id;
            }

            public String getCatalogueName() {
                return catalogueName;
            }

            public String getCover() {
                return cover;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
