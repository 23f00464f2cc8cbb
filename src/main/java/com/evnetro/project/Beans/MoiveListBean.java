/*
 * Read-only holder for a success flag and a payload that wraps a list of entries, each with a
 * name, a cover and a video file string.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class MoiveListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getList hands back the held list itself, so a caller that changes it changes this bean; it
     * is null if never filled.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String cover;
            private String videoFile;

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getVideoFile() {
                return videoFile;
            }
        }
    }
}
