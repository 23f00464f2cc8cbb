/*
 * Mutable pair of a text value and a check flag; the flag starts false and its getter is named
 * getCheck, not isCheck.
 */
package com.evnetro.project.Beans;

public class ProtecteyeTimeBean {
    private String context;
    private boolean check;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
