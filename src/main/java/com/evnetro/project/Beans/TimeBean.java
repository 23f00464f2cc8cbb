package com.evnetro.project.Beans;

import java.io.Serializable;

/**
 * Command sent as the "command" extra to LongRunningService and MusicPlayService.
 */
public class TimeBean implements Serializable {
    private int time;
    private int flag;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
