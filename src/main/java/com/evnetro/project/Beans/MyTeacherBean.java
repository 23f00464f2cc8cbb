/*
 * Holds a success flag and a payload describing one related person: an int type code, a name, a
 * picture, a WeChat account and a QR picture, all read-only.
 */
package com.evnetro.project.Beans;

public class MyTeacherBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive int, so a missing value reads 0 and cannot be told apart from an explicit 0.
         */
        private int relatedPersonnelType;
        private String relatedPersonnelName;
        private String relatedPersonnelPic;
        private String wechatAccount;
        private String qrPic;

        public int getRelatedPersonnelType() {
            return relatedPersonnelType;
        }

        public String getRelatedPersonnelName() {
            return relatedPersonnelName;
        }

        public String getRelatedPersonnelPic() {
            return relatedPersonnelPic;
        }

        public String getWechatAccount() {
            return wechatAccount;
        }

        public String getQrPic() {
            return qrPic;
        }
    }
}
