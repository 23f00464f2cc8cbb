/*
 * Holds a success flag and a payload listing packages by id and cover URL only.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class NewPackageListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PackageListBean> packageList;

        public List<PackageListBean> getPackageList() {
            return packageList;
        }

        /**
         * Shares its simple name with the top-level PackageListBean, so code importing both must
         * qualify this one as NewPackageListBean.DataBean.PackageListBean.
         */
        public static class PackageListBean {
            private int id;
            private String coverUrl;

            public int getId() {
                return id;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
