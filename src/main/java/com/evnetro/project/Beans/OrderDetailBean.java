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

        public static class AddressBean {
            private int addressId;
            private String name;
            private String phone;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String address;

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
        }
    }
}
