/*
 * Shows the order confirmation and payment screen for the product named by the spuid extra, lets
 * the user pick a delivery address and WeChat or Alipay, and starts the payment. initEventAndData
 * binds the views, starts a 15-minute countdown and sends the order-detail and VIP-information
 * requests. Replies come back through onSuccess, which branches on the bean type. Submit needs the
 * UserManagerBean reply to have arrived, then sends the address id, spuid and paytype. The
 * PayReturnBean reply is turned into a WeChat or Alipay call using the paytype set at submit time.
 */
package com.evnetro.project.Activity.Pay;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.Information.Dress.MyDressActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.Beans.OrderDetailBean;
import com.evnetro.project.Beans.PayReturnBean;
import com.evnetro.project.Beans.UserManagerBean;
import com.evnetro.project.Beans.WxPayBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.Utils.RetrofitListener;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.text.DecimalFormat;

@EnableDragToClose()
public class PayMethodActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView submit, price;
    private ImageView wxcheckimage, alipaycheckimage;
    private ImageView order_messageimage;
    private TextView goodstitle, goodspriceitem, goodsoldprice, goodsprice;
    private LinearLayout change_place_R, null_place_R;
    private CountdownView mCvCountdownView;
    private TextView name, phone, detail_adress;
    /**
     * Payment channel sent to the server: 1 for WeChat, 2 for Alipay; it stays 0 until submit sets
     * it, and onSuccess reads it to choose the SDK call.
     */
    private int paytype = 0;
    /**
     * AdressId stays 0 until an address comes back in onActivityResult; Spuid comes from the
     * launching intent.
     */
    private int AdressId, Spuid;
    /**
     * True selects WeChat, which is the default, and false selects Alipay; the two check images
     * toggle it.
     */
    private boolean choicefalg = true;
    private Intent intent;
    private PayReturnBean payReturnBean;
    /**
     * Set by the VIP-information reply; submit does nothing while this is still null.
     */
    private UserManagerBean userManagerBean;
    private OrderDetailBean orderDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymethod;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        order_messageimage = (ImageView) findViewById(R.id.order_messageimage);
        goodspriceitem = (TextView) findViewById(R.id.goodspriceitem);
        // The launching intent must carry extras. The type extra, defaulting to 1, picks the
        // header image: 2, 1 and 6 each load their own picture, and any other value leaves the
        // view unchanged.
        if (getIntent().getExtras().getInt("type", 1) == 2) {
            Glide.with(this).load(R.mipmap.suicai_image).centerInside().into(order_messageimage);
        } else if (getIntent().getExtras().getInt("type", 1) == 1) {
            Glide.with(this).load(R.mipmap.suicai_imagenomal).centerInside().into(order_messageimage);

        } else if (getIntent().getExtras().getInt("type", 1) == 6) {
            Glide.with(this).load(R.mipmap.suicai_imagevip).centerInside().into(order_messageimage);
        }
        wxcheckimage = (ImageView) findViewById(R.id.wxcheckimage);
        wxcheckimage.setOnClickListener(this);
        alipaycheckimage = (ImageView) findViewById(R.id.alipaycheckimage);
        alipaycheckimage.setOnClickListener(this);
        change_place_R = (LinearLayout) findViewById(R.id.change_place_R);
        change_place_R.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);

        mCvCountdownView = (CountdownView) findViewById(R.id.cv_countdownViewTest1);
        mCvCountdownView
                .start(900000); // 毫秒
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Tool.TimeOutshowDialog(PayMethodActivity.this);
            }
        });

        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        setTitle(getResources().getString(R.string.sureporder_text));
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        detail_adress = (TextView) findViewById(R.id.detail_adress);
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        null_place_R = (LinearLayout) findViewById(R.id.null_place_R);
        null_place_R.setOnClickListener(this);
        goodstitle = (TextView) findViewById(R.id.goodstitle);
        goodsprice = (TextView) findViewById(R.id.goodsprice);
        goodsoldprice = (TextView) findViewById(R.id.goodsoldprice);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and draws the original
        // price struck through.
        goodsoldprice.getPaint().setFlags(goodsoldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Spuid = getIntent().getExtras().getInt("spuid", 0);
        Log.e("SSSSS", "" + Spuid);
        // Both requests report back to this activity as listener: the order detail fills the price
        // views, and the VIP information lets submit proceed.
        NetWorkUtil.GetOderDetail(this, getIntent().getExtras().getInt("type", 1), Spuid, this);
        NetWorkUtil.VIPInformation(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_place_R:
            case R.id.null_place_R:
                Tool.Point(this, "ChangeAdress");
                intent = new Intent(this, MyDressActivity.class);
                // Request code 1000 is the code onActivityResult checks before it reads the picked
                // address.
                intent.putExtra("type", 1);
                startActivityForResult(intent,
                        1000);
                break;
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.submit:
                // Taps that arrive before the VIP-information reply has been stored are ignored.
                if (userManagerBean != null) {
                    // Member status 0 or 2 pays at once. Any other status first asks through a
                    // dialog whether to renew, and the dialog is handed the same paytype, address
                    // and spuid.
                    if (userManagerBean.getData().getMemberStatus() == 0 || userManagerBean.getData().getMemberStatus() == 2) {
                        if (choicefalg) {
                            // If WeChat is not installed, only the toast is shown and no order
                            // is placed.
                            if (PayMethod.isWxAppInstalled(PayMethodActivity.this)) {
                                paytype = 1;
                            } else {
                                Tool.ShowToast(PayMethodActivity.this,
                                        getResources().getString(R.string.plaseinstallwx_text));
                                return;
                            }
                        } else {
                            // Alipay gets no install check here.
                            paytype = 2;
                        }
                        NetWorkUtil.VIPPay(this, AdressId, Spuid, paytype, this);
                    } else {
                        // Renewal prompt naming the current membership type and its expiry time,
                        // formatted by Tool.myTime.
                        String mytime = "您已购买了" + userManagerBean.getData().getMemberTypeStr() + "，有效期至" + Tool.myTime("" + userManagerBean.getData().getExpireTime()) + ", 是否要续购会员？";
                        if (choicefalg) {
                            if (PayMethod.isWxAppInstalled(PayMethodActivity.this)) {
                                paytype = 1;
                            } else {
                                Tool.ShowToast(PayMethodActivity.this,
                                        getResources().getString(R.string.plaseinstallwx_text));
                                return;
                            }
                        } else {
                            paytype = 2;
                        }
                        Tool.PayShowDialog(this, mytime, "购买提醒", getResources().getString(R.string.concel), getResources().getString(R.string.jixubuy_text), null, 0, this, paytype, AdressId, Spuid);
                    }
                }
                break;
            case R.id.wxcheckimage:
                // The two images act as a radio pair: each tap checks one, unchecks the other and
                // sets choicefalg to match.
                wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
                alipaycheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
                choicefalg = true;
                break;
            case R.id.alipaycheckimage:
                alipaycheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
                wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
                choicefalg = false;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker started with code 1000 is handled, so a
        // cancelled pick keeps the previous address and AdressId.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            null_place_R.setVisibility(View.GONE);
            change_place_R.setVisibility(View.VISIBLE);
            // The picker must put the selected AdressListBean.DataBean under the key bean as a
            // Serializable extra.
            AdressListBean.DataBean dataBean = (AdressListBean.DataBean) data.getExtras().getSerializable("bean");
            name.setText(dataBean.getName());
            phone.setText(dataBean.getPhone());
            // Province, city, district and street are joined with no separator.
            detail_adress.setText(dataBean.getProvinceName() + dataBean.getCityName() + dataBean.getDistrictName() + dataBean.getAddress());
            AdressId = dataBean.getAddressId();
            null_place_R.setVisibility(View.GONE);
            change_place_R.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        // Each reply is matched by its class, so at most one of the three blocks runs for a given
        // object.
        if (object instanceof OrderDetailBean) {
            orderDetailBean = (OrderDetailBean) object;
            goodstitle.setText(orderDetailBean.getData().getSpuName());
            goodspriceitem.setText("仅需" + Tool.subZeroAndDot(orderDetailBean.getData().getUnitPrice() + "") + "元/天");
            // The pattern ###.## keeps at most two decimals and drops trailing zeros, so 99.0
            // shows as 99 and 99.5 as 99.5.
            DecimalFormat decimalFormat = new DecimalFormat("###.##");
            goodsprice.setText("￥" + decimalFormat.format(orderDetailBean.getData().getPrice()));
            goodsoldprice.setText(      "原价：￥" + decimalFormat.format(orderDetailBean.getData().getUnlinePrice()));
            price.setText("￥" + decimalFormat.format(orderDetailBean.getData().getPrice()));
        }
        if (object instanceof PayReturnBean) {
            payReturnBean = (PayReturnBean) object;
            // A failed reply only shows the server message, and paytype keeps its value for the
            // next submit.
            if (payReturnBean.isSuccess()) {

                // paytype here is the value set by the last submit, so switching the check image
                // after submitting does not change which SDK handles this reply.
                if (paytype == 1) {
                    // The WeChat request is built field by field from the server's prepay data,
                    // and the order number and out-trade number are passed on beside it.
                    WxPayBean wxPayBean = new WxPayBean();
                    wxPayBean.setAppid(payReturnBean.getData().getAppId());
                    wxPayBean.setNoncestr(payReturnBean.getData().getNonceStr());
                    wxPayBean.setPartnerid(payReturnBean.getData().getPartnerId());
                    wxPayBean.setPrepayid(payReturnBean.getData().getPrepayId());
                    wxPayBean.setSign(payReturnBean.getData().getPaySign());
                    wxPayBean.setTimestamp(payReturnBean.getData().getTimeStamp());
                    PayMethod.WXPay(this, wxPayBean, payReturnBean.getData().getOrderNum(), payReturnBean.getData().getOutTradeNo());
                } else if (paytype == 2) {
                    PayMethod.AliPay(this, payReturnBean.getData().getAliAppBody(), payReturnBean.getData().getOrderNum(), 1);
                }
            } else {
                Tool.ShowToast(this, payReturnBean.getMsg());
            }
        }
        if (object instanceof UserManagerBean) {
            // Stored whatever isSuccess returns, so submit only checks that some reply arrived.
            userManagerBean = (UserManagerBean) object;
            if (userManagerBean.isSuccess()) {
            }
        }
    }

    @Override
    public void onError(String error) {
        // Any request failure, including the order detail, is only shown as a toast, and the views
        // stay as they were.
        Tool.ShowToast(this, error);
    }

    /**
     * Static so that PaySuccessActivity's back handler can call it without a reference to this
     * screen; it uses AppManager's no-argument finishActivity.
     */
    public static void FinishView() {
        AppManager.getAppManager().finishActivity();
    }
}
