/*
 * Plain holder for an age stored as a String and a show flag; the age starts null and the flag
 * false until a setter runs.
 */
package com.evnetro.project.Beans;

public class PersonInformationAgeBean {
    private String age;
    private boolean show;


    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
