/*
 * Holds a list of entries that reuse StudyListBean's course-item fields and getters unchanged,
 * through subclassing.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class MoreReportBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends StudyListBean.DataBean.CourseInfoVOsBean {
    }
}
