/*
 * Holds one address payload with AdressListBean's fields plus province, city and district codes.
 */
package com.evnetro.project.Beans;

public class PlaceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends AdressListBean.DataBean {
        /**
         * The codes are strings here, unlike ProviceBean's int areaCode, so matching the two needs
         * a conversion.
         */
        private String provinceCode;
        private String cityCode;
        private String districtCode;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrictCode() {
            return districtCode;
        }
    }
}
