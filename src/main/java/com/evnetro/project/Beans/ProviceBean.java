/*
 * Holds a list of areas, each an int code and a name; areaCode reads 0 when absent, and getData
 * returns null when unfilled.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class ProviceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
