package com.evnetro.project.Beans;

/**
 * The result JSON that Alipay hands back on success, under its own field names.
 */
public class AliBean {
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String trade_no;
        private String out_trade_no;

        public String getTrade_no() {
            return trade_no;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
