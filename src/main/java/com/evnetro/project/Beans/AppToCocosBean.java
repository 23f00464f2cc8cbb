/*
 * Reply of a success flag and data holding a response type, dialog type, message and a nested
 * toLessonVO whose only value is the string toCoUrl.
 */
package com.evnetro.project.Beans;

public class AppToCocosBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * GoToLessionBean.DataBean extends this class without adding members, so fields added or
     * changed here appear in that reply too.
     */
    public static class DataBean {
        private int reponseType;
        private int dialogType;
        private String reponseMsg;
        private ToLessonVOBean toLessonVO;

        public int getReponseType() {
            return reponseType;
        }

        public int getDialogType() {
            return dialogType;
        }

        public String getReponseMsg() {
            return reponseMsg;
        }

        public ToLessonVOBean getToLessonVO() {
            return toLessonVO;
        }

        public static class ToLessonVOBean {
            private String toCoUrl;

            public String getToCoUrl() {
                return toCoUrl;
            }
        }
    }
}
