/*
 * Mutable pair of a text value and a show flag, both settable; base starts null and show starts
 * false.
 */
package com.evnetro.project.Beans;

public class PersonInformationBaseBean {
    private String base;
    private boolean show;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
