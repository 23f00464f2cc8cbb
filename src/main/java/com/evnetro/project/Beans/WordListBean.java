/*
 * Read-only holder for a word-list reply: a success flag and a DataBean whose list holds one
 * ListBean per word, with its name, English and Chinese text, cover and audio address. Only
 * ListBean implements Serializable. A single entry can therefore travel through Java
 * serialization, for example as an Intent extra, but the outer beans cannot.
 */
package com.evnetro.project.Beans;

import java.io.Serializable;
import java.util.List;

public class WordListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String english;
            private String chinese;
            private String cover;
            private String musicUrl;

            public String getName() {
                return name;
            }

            public String getEnglish() {
                return english;
            }

            public String getChinese() {
                return chinese;
            }

            public String getCover() {
                return cover;
            }

            public String getMusicUrl() {
                return musicUrl;
            }
        }
    }
}
