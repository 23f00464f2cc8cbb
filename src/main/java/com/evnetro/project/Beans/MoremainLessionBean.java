/*
 * Holds a success flag and a list of offerings, each with a name, subhead, link string, two
 * prices, a sold count and a limit.
 */
package com.evnetro.project.Beans;

import java.util.List;

public class MoremainLessionBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String subhead;
        private String h5Url;
        /**
         * price and experiencePrice are primitives, so missing values read as 0.0, not null.
         */
        private double price;
        private double experiencePrice;
        private int soldQuantity;
        /**
         * Boxed Double unlike the other numbers, so it is null when absent; unboxing it into a
         * double without a null check throws NullPointerException.
         */
        private Double limitedQuantity;

        public String getName() {
            return name;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getH5Url() {
            return h5Url;
        }

        public double getPrice() {
            return price;
        }

        public double getExperiencePrice() {
            return experiencePrice;
        }

        public int getSoldQuantity() {
            return soldQuantity;
        }

        public Double getLimitedQuantity() {
            return limitedQuantity;
        }
    }
}
