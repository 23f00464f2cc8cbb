/*
 * Mutable row model that pairs course data (id, name, cover, number text, image, package type,
 * flower count) with its unit (name, id, flower totals) and with display switches for the unit
 * header, box, line and lock state. Setters store values as given and nothing links one field to
 * another.
 */
package com.evnetro.project.Beans;

public class UseLessionListBean {
    /**
     * 是否已解锁
     */
    private boolean isUnlock;
    /**
     * 是否过期
     */
    private boolean isExpire;

    /**
     * Course-level display data; the Strings start null and flower starts at 0.
     */
    private String courseCover;
    private String courseNoStr;
    private int flower;

    private String name;
    private int id;
    private String unitName;
    private int unitId;

    /**
     * The four box and unit booleans start false. The constructor also sets showUnit and ShowBox
     * to false, which matches their defaults.
     */
    private boolean showUnit;
    /**
     * The capitalised field still maps to isShowBox and setShowBox.
     */
    private boolean ShowBox;
    private boolean openBox;
    private boolean haveBox;

    /**
     * Unit have and total counts are stored independently, so nothing stops the have count from
     * exceeding the total.
     */
    private int unitHaveFlower;
    private int unitTotalFlower;
    private int locationCourseId;
    private int packageType;

    private int index;

    /**
     * The only display switch that starts true, so the line shows unless setShowline(false) is
     * called.
     */
    private boolean Showline =true;

    public UseLessionListBean() {
        this.showUnit = false;
        this.ShowBox = false;

    }

    public boolean isOpenBox() {
        return openBox;
    }

    public void setOpenBox(boolean openBox) {
        this.openBox = openBox;
    }

    public boolean isHaveBox() {
        return haveBox;
    }

    public void setHaveBox(boolean haveBox) {
        this.haveBox = haveBox;
    }

    public int getLocationCourseId() {
        return locationCourseId;
    }

    public void setLocationCourseId(int locationCourseId) {
        this.locationCourseId = locationCourseId;
    }

    public int getUnitTotalFlower() {
        return unitTotalFlower;
    }

    public void setUnitTotalFlower(int unitTotalFlower) {
        this.unitTotalFlower = unitTotalFlower;
    }

    public int getUnitHaveFlower() {
        return unitHaveFlower;
    }

    public void setUnitHaveFlower(int unitHaveFlower) {
        this.unitHaveFlower = unitHaveFlower;
    }

    /**
     * Declared among the methods but still an ordinary instance field that starts null.
     */
    private String imageurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * The accessors drop the field's is prefix, so bean tools see the property as unlock. isExpire
     * follows the same pattern.
     */
    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseNoStr() {
        return courseNoStr;
    }

    public void setCourseNoStr(String courseNoStr) {
        this.courseNoStr = courseNoStr;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public boolean isShowUnit() {
        return showUnit;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }


    public boolean isShowBox() {
        return ShowBox;
    }

    public void setShowBox(boolean showBox) {
        ShowBox = showBox;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public boolean isShowline() {
        return Showline;
    }

    public void setShowline(boolean showline) {
        Showline = showline;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
