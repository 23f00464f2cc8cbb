/*
 * Holds a success flag and a payload listing orders, each with ids, product name and cover, two
 * status codes, two time strings and an amount.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class OrderBean {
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

        public static class ListBean {
            private int orderId;
            private String orderNum;
            private String spuName;
            private String spuCoverUrl;
            /**
             * payStatus and tradeStatus are plain int codes with no meaning defined here; absent
             * ones read 0.
             */
            private int payStatus;
            private int tradeStatus;
            /**
             * Times are kept as preformatted strings, so sorting or comparing them needs parsing
             * first.
             */
            private String tradeTimeStr;
            private String payTimeStr;
            /**
             * Because the field is named getMoney, its getter reads getGetMoney; as a double, sums
             * of amounts can pick up binary rounding error.
             */
            private double getMoney;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getSpuName() {
                return spuName;
            }

            public String getSpuCoverUrl() {
                return spuCoverUrl;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getTradeStatus() {
                return tradeStatus;
            }

            public String getTradeTimeStr() {
                return tradeTimeStr;
            }

            public String getPayTimeStr() {
                return payTimeStr;
            }

            public double getGetMoney() {
                return getMoney;
            }
        }
    }
}
