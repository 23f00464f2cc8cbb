/*
 * Reply with a success flag and data of three strings: name, description and url.
 */
package com.evnetro.project.Beans;

public class GameDetailBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All three are null when unset, and getData itself is null if data is missing.
     */
    public static class DataBean {
        private String name;
        private String description;
        private String url;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
