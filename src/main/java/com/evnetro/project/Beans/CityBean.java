package com.evnetro.project.Beans;

/**
 * One province, city or district of the address picker.
 */
public class CityBean {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The address picker shows each item by this text. */
    @Override
    public String toString() {
        return value;
    }
}
