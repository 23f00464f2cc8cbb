/*
 * Holds a success flag, a message and a payload of payment parameters: app and partner ids, a
 * prepay id, a nonce, a signature, a timestamp, two order numbers and an app body string.
 */
package com.evnetro.project.Beans;

public class PayReturnBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, timeStamp included, so values stay as text with no numeric
     * conversion; PayResultBean.DataBean inherits them all.
     */
    public static class DataBean {
        private String appId;
        private String nonceStr;
        private String partnerId;
        private String prepayId;
        private String paySign;
        private String timeStamp;
        private String orderNum;
        private String outTradeNo;
        private String aliAppBody;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getAliAppBody() {
            return aliAppBody;
        }
    }
}
