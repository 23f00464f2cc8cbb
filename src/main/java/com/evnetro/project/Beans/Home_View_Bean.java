/*
 * Holds a list of sections, each with an int headType and two item lists, items and fuckItems, of
 * the same ItemsBean type. Each item carries text fields, URL and link strings, an int urlType,
 * prices and counts. No serialVersionUID is declared, so the runtime derives one from each class's
 * shape.
 */
package com.evnetro.project.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Stored whole with SharedPreferencesUtil.putBean, so every class in it is Serializable.
 */
public class Home_View_Bean implements Serializable {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adding, removing or retyping a field in any of these three classes changes the derived
     * serial id, so copies stored earlier can fail to read back.
     */
    public static class DataBean implements Serializable {
        private int headType;
        private List<ItemsBean> items;
        /**
         * Same element type as items; the two lists are separate fields and either may be null.
         */
        private List<ItemsBean> fuckItems;

        public int getHeadType() {
            return headType;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<ItemsBean> getFuckItems() {
            return fuckItems;
        }

        public static class ItemsBean implements Serializable {
            private String name;
            private String title;
            private String subhead;
            private String filePath;
            private String coverUrl;
            private int urlType;
            private String urlCon;
            private String h5Url;
            private double price;
            private double experiencePrice;
            private int soldQuantity;
            /**
             * Boxed Double, unlike the double prices, so it can be null; unboxing a null into
             * double throws NullPointerException.
             */
            private Double limitedQuantity;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getSubhead() {
                return subhead;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getUrlType() {
                return urlType;
            }

            public String getUrlCon() {
                return urlCon;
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
}
