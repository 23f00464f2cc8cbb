/*
 * Holds a success flag and a single int as the whole payload, 0 when absent.
 */
package com.evnetro.project.Beans;

public class NextPackageBean {
    private boolean success;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public int getData() {
        return data;
    }
}
