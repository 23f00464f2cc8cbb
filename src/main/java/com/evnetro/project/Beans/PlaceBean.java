package com.evnetro.project.Beans;

public class PlaceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int addressId;
        private String name;
        private String phone;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String address;
        private boolean hasDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }

        public boolean isHasDefault() {
            return hasDefault;
        }
    }
}
