/*
 * Mutable holder for a unit's name, integer id, an index and a boolean flag. Each is read and
 * written through a getter and setter pair that does no checks.
 */
package com.evnetro.project.Beans;

public class UnitClickBean {
    private String UnitName;
    private int Unitid;
    private int index;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Declared after its accessors, which has no effect on them; it starts false.
     */
    private boolean flag;


    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getUnitid() {
        return Unitid;
    }

    public void setUnitid(int unitid) {
        Unitid = unitid;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
