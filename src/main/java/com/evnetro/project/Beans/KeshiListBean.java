/*
 * Reply with no success flag: data wraps a list of ListBean entries, each with an int id, name,
 * cover URL and three double prices.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class KeshiListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String coverUrl;
            /**
             * price, unitPrice and unlinePrice are primitive doubles, so an unset one reads as
             * 0.0; the class does not relate the three to each other.
             */
            private double price;
            private double unitPrice;
            private double unlinePrice;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public double getPrice() {
                return price;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public double getUnlinePrice() {
                return unlinePrice;
            }
        }
    }
}
