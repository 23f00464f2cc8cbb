/*
 * Reply describing an app version behind a success flag: version number and description strings,
 * an int update mode and a package string.
 */
package com.evnetro.project.Beans;

public class AppInstallBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionNo;
        private String versionDesc;
        private int updateMode;
        private String appPackage;

        public String getVersionNo() {
            return versionNo;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        /**
         * updateMode is a primitive int, so an unfilled value reads as 0, the same as an explicit
         * 0.
         */
        public int getUpdateMode() {
            return updateMode;
        }

        public String getAppPackage() {
            return appPackage;
        }
    }
}
