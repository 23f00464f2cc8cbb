/*
 * Holds a payload with one obtainExperience flag, which reads false both when the reply says false
 * and when it is absent.
 */
package com.evnetro.project.Beans;

public class UserISReciveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean obtainExperience;

        public boolean isObtainExperience() {
            return obtainExperience;
        }
    }
}
