package com.evnetro.project.Beans;

public class PlaceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends AdressListBean.DataBean {
    }
}
