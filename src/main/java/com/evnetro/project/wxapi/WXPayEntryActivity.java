package com.evnetro.project.wxapi;

import android.content.Intent;

import com.evnetro.project.Activity.Information.Orders.MyOrderActivity;
import com.evnetro.project.Activity.Pay.PaySuccessActivity;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.PayMethod;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Started by WeChat with the result of a payment that PayMethod.WXPay asked for. It opens the
 * same screens as PayMethod does for an Alipay result: the success screen with the order numbers
 * PayMethod keeps, or a toast and the unpaid orders tab. Then it closes. Opening the reply is
 * WXEntryActivity's.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Tool.Point(this, "Pay");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("orderNo", PayMethod.orderNo);
                intent.putExtra("outTradeNo", PayMethod.outTradeNo);
                startActivity(intent);
            } else {
                Tool.ShowToast(this, "支付失败");
                Tool.Point(this, "Pay1");
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }
        finish();
    }
}
