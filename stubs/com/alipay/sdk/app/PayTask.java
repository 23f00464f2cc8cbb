// Stand-in for Alipay's PayTask (billing; the Alipay app and service can't be had here): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always "not paid": resultStatus 6001, never "9000". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={Alipay is not available here};result={}";
    }
}
