/*
 * Holds a success flag and a plain list of strings as payload, null when unfilled.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class SeachBean {
    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
