/*
 * Reply whose data has the same response type, dialog type and message as ClickCourseBean.DataBean
 * plus an int makeId; the two classes share no parent, so a field added to one is not in the
 * other.
 */
package com.evnetro.project.Beans;

public class ClickBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int reponseType;
        private int dialogType;
        private String reponseMsg;
        private int makeId;

        public int getReponseType() {
            return reponseType;
        }

        public int getDialogType() {
            return dialogType;
        }

        public String getReponseMsg() {
            return reponseMsg;
        }

        public int getMakeId() {
            return makeId;
        }
    }
}
