/*
 * Reply whose data has no members of its own: it reuses every field and getter of EnterRoomBean's
 * CourseListVOBean.
 */
package com.evnetro.project.Beans;

public class CouseBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends EnterRoomBean.DataBean.CourseListVOBean {
    }
}
