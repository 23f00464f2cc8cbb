/*
 * Like AppToCocosBean but with no success flag; its data reuses AppToCocosBean.DataBean whole.
 */
package com.evnetro.project.Beans;

public class GoToLessionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends AppToCocosBean.DataBean {
    }
}
