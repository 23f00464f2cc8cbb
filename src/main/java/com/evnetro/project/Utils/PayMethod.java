/*
 * Starts Alipay and WeChat Pay payments and sends the Alipay outcome to the next screen. All state
 * is static: each call stores the activity, order numbers and pay type, and the shared handler
 * reads them later. Alipay's blocking pay call runs on a new thread, which posts its raw result to
 * the handler; the handler then opens the success screen or the order list. For WeChat,
 * isWxAppInstalled must run first, because it creates the API object that WXPay sends through.
 */
package com.evnetro.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evnetro.project.Activity.Information.Acount.AcountActivity;
import com.evnetro.project.Activity.Information.Orders.MyOrderActivity;
import com.evnetro.project.Activity.Pay.PayMethodActivity;
import com.evnetro.project.Activity.Pay.PaySuccessActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.AliBean;
import com.evnetro.project.Beans.PayResult;
import com.evnetro.project.Beans.WxPayBean;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayMethod{

    /**
     * Holds the activity from the latest AliPay call; the handler uses it for toasts and for
     * starting activities after the worker thread finishes.
     */
    private static Context mContext;

    public static String orderNo,outTradeNo;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Pay type from the latest AliPay call; on a failed payment, the value 1 also closes the
     * payment, web view and account screens.
     */
    private static int PAYTYPE;
    public static IWXAPI wxApi;

    public static void AliPay(final Activity activity, final String info, String orderNumber,int paytype){
        mContext=activity;
        PAYTYPE=paytype;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes or leaves the Alipay flow, so it runs
                // on this new thread and not on the caller's.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Set before sending, so the handler reads this call's order number when it builds
                // the success intent.
                orderNo=orderNumber;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a PayReq from fields signed by the server; the result does not come back through this
     * class's handler.
     */
    public static void WXPay(Context context, WxPayBean wxPayBean, String orderNumber,String outTradeNo1){
        orderNo=orderNumber;
        outTradeNo=outTradeNo1;
        PayReq req = new PayReq();
        req.appId = Contants.APP_ID;			// 微信开放平台的应用APPID
        req.partnerId = wxPayBean.getPartnerid();		// 微信支付分配的商户号
        req.prepayId = wxPayBean.getPrepayid();			// 预支付订单号
        req.packageValue = "Sign=WXPay";		//固定值   Sign=WXPay
        req.nonceStr = wxPayBean.getNoncestr();			// 随机字符串
        req.timeStamp = wxPayBean.getTimestamp();		// 时间戳，app服务器给出
        req.sign = wxPayBean.getSign();					// 签名，app服务器给出
        // wxApi is assigned only in isWxAppInstalled, so that method must be called before this
        // one or wxApi is null here.
        wxApi.sendReq(req);
    }


    /**
     * Each call creates and registers a new API object, which replaces the shared one that WXPay
     * sends through.
     */
    public static boolean isWxAppInstalled(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(Contants.APP_ID);
        return wxApi.isWXAppInstalled();
    }


    /**
     * No looper is passed, so messages are handled on the thread that first initialised this
     * class.
     */
    public static Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // resultInfo is read as JSON; its alipay_trade_app_pay_response gives the
                        // trade number and the merchant order number passed to the success screen.
                        AliBean payResultBean= GsonUtil.getGson().fromJson(resultInfo,AliBean.class);
                        Tool.Point(mContext,"Pay");
                        Intent intent=new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("tradeNo",payResultBean.getAlipay_trade_app_pay_response().getTrade_no());
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("outTradeNo",payResultBean.getAlipay_trade_app_pay_response().getOut_trade_no());
                        mContext.startActivity(intent);

                    } else {
                        // Every status other than 9000 takes this branch, including a null or
                        // empty status.
                        Tool.ShowToast(mContext,"支付失败");
                        Tool.Point(mContext,"Pay1");
                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);

                        if (PAYTYPE==1){
                            PayMethodActivity.FinishView();
                            WebviewActivity.FinishView();
                            AcountActivity.FinishView();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
