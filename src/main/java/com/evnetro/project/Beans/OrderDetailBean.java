/*
 * Holds one order's payload: product name, cover URL, three price values and an address whose
 * fields all come from AdressListBean's entry.
 */
package com.evnetro.project.Beans;

public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String spuName;
        private String coverUrl;
        private double price;
        /**
         * All three prices are primitive doubles, so missing ones read 0.0.
         */
        private double unlinePrice;
        private double unitPrice;
        private AddressBean address;

        public String getSpuName() {
            return spuName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public double getPrice() {
            return price;
        }

        public double getUnlinePrice() {
            return unlinePrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public AddressBean getAddress() {
            return address;
        }

        /** The order's address, as the address list gives it. */
        public static class AddressBean extends AdressListBean.DataBean {
        }
    }
}
