/*
 * Reply whose data wraps one list of ListBean entries, each an int id with name and cover strings.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class GameListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * HuiBenListBean.DataBean extends this class without adding members, so a change here also
     * reshapes that reply.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String cover;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
