/*
 * Carries string values for a dialog: package id, grading and package levels, course, time, day
 * and make identifiers. Each field has a plain getter and setter that store and return the value
 * as given.
 */
package com.evnetro.project.Beans;

public class PopBean
{

    /**
     * All fields are strings. The course package fragment fills numeric values by concatenating
     * them onto an empty string, and nothing here parses or checks them.
     */
    private String PackageId;
    private String Day;

    public String getGradingLevel()
    {
        return GradingLevel;
    }

    public void setGradingLevel(String gradingLevel)
    {
        GradingLevel = gradingLevel;
    }

    /**
     * A field that was never set stays null, and no setter rejects null or empty text.
     */
    private String GradingLevel;
    private String PackageLevel;

    public String getPackageLevel() {
        return PackageLevel;
    }

    public void setPackageLevel(String packageLevel) {
        PackageLevel = packageLevel;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    private String courseId;
    private String DATATIME;

    public String getDATATIME() {
        return DATATIME;
    }

    public void setDATATIME(String DATATIME) {
        this.DATATIME = DATATIME;
    }

    private String TimeId;

    public String getTimeId() {
        return TimeId;
    }

    public void setTimeId(String timeId) {
        TimeId = timeId;
    }

    public String getMakeId() {
        return makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    private String makeId;

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    /**
     * UpdataMakeId is a separate field from makeId, so setting one never changes the other.
     */
    public String getUpdataMakeId() {
        return UpdataMakeId;
    }

    public void setUpdataMakeId(String updataMakeId) {
        UpdataMakeId = updataMakeId;
    }

    private String UpdataMakeId;

}
