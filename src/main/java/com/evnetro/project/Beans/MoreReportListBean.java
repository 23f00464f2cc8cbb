/*
 * Holds a success flag and a list of entries that inherit every field and getter of
 * StudyReportListBean's course item and add none.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class MoreReportListBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends StudyReportListBean.DataBean.CourseInfoVOsBean {
    }
}
