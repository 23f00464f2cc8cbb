package com.evnetro.project.Beans;

/**
 * Carries the package id into Tool.BookLessionDialog.
 */
public class BookTimeBean {
    private String packageid;

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }
}
