/*
 * Reply with a success flag and data holding one int makeId, which reads 0 when unset.
 */
package com.evnetro.project.Beans;

public class HaotimeMoneyBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int makeId;

        public int getMakeId() {
            return makeId;
        }
    }
}
