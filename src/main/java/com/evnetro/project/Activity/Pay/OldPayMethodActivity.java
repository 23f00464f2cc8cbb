/*
 * Shows the confirmation screen for buying one item. onResume loads the order detail for the spuid
 * and type extras, and the user picks or changes a delivery address and a payment method. Submit
 * asks NetWorkUtil.PackagePay for payment parameters, which onSuccess hands to PayMethod.WXPay or
 * PayMethod.AliPay. A 15-minute countdown runs alongside and shows a timeout dialog when it ends.
 * The address id, payment type and addressState are shared between onClick, onActivityResult,
 * onResume and the network callbacks, and addressState stops onResume from overwriting an address
 * the user just picked.
 */
package com.evnetro.project.Activity.Pay;

import android.content.Intent;
import android.graphics.Paint;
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
import com.evnetro.project.Beans.WxPayBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.Utils.RetrofitListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class OldPayMethodActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private ImageView wxcheckimage;
    private ImageView alipaycheckimage;
    private TextView name;
    private LinearLayout change_place_R;
    private LinearLayout null_place_R;
    private TextView phone;
    private TextView detail_adress;
    private RoundedImageView goodsimage;
    private TextView goodstitle;
    private TextView goodsprice;
    private TextView  goodsoldprice;
    private TextView submit;
    private ImageView order_messageimage;
    private TextView price;
    private Intent intent;
    /**
     * The address sent with PackagePay. It is filled from the order detail or from the address
     * picker, and stays 0 if neither supplied one.
     */
    private int AdressId;
    private OrderDetailBean orderDetailBean;
    private PayReturnBean payReturnBean;
    /**
     * Set only on submit, 1 for WXPay and 2 for AliPay. onSuccess reads it to route a
     * PayReturnBean, so it always reflects the last submit.
     */
    private int paytype=0;//1,微信支付
    private int Spuid;
    /**
     * 0 makes onResume reload the order detail. onActivityResult sets 1 after an address is
     * picked, so the reload that follows does not replace it.
     */
    private int addressState=0;//0代表地址没变化
    /**
     * True selects the Wx option, which is the default, and false selects the Ali option. The two
     * check icons are switched together with this flag.
     */
    private boolean choicefalg=true;
    private CountdownView mCvCountdownView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oldpaymethod;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        wxcheckimage=(ImageView)findViewById(R.id.wxcheckimage);
        wxcheckimage.setOnClickListener(this);
        alipaycheckimage=(ImageView)findViewById(R.id.alipaycheckimage);
        alipaycheckimage.setOnClickListener(this);
        change_place_R=(LinearLayout)findViewById(R.id.change_place_R);
        change_place_R.setOnClickListener(this);
        price=(TextView)findViewById(R.id.price);
        mCvCountdownView=(CountdownView)findViewById(R.id.cv_countdownViewTest1);
        // The duration is in milliseconds: 900000 ms is 15 minutes, started once when the screen
        // is built.
        mCvCountdownView.start(900000);
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Tool.TimeOutshowDialog(OldPayMethodActivity.this);
            }
        });
        order_messageimage=(ImageView)findViewById(R.id.order_messageimage);
        // The "type" extra, defaulting to 1, picks the header image here and is also sent with
        // GetOderDetail and PackagePay. Values other than 1 and 2 leave the image unset.
        if(getIntent().getExtras().getInt("type",1)==2){
            Glide.with(this)
                    .load(R.mipmap.suicai_image)
                    .centerInside()
                    .into(order_messageimage);
        }else if(getIntent().getExtras().getInt("type",1)==1){
            Glide.with(this)
                    .load(R.mipmap.suicai_imagenomal)
                    .centerInside()
                    .into(order_messageimage);
        }

        submit=(TextView)findViewById(R.id.submit);

        submit.setOnClickListener(this);
        setTitle(getResources().getString(R.string.sure_buyinformationtitle_text));
        name=(TextView)findViewById(R.id.name);
        phone=(TextView)findViewById(R.id.phone);
        detail_adress=(TextView)findViewById(R.id.detail_adress);
        back=(ImageView)findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        null_place_R=(LinearLayout)findViewById(R.id.null_place_R);
        null_place_R.setOnClickListener(this);

        goodsimage=(RoundedImageView)findViewById(R.id.goodsimage);
        goodstitle=(TextView)findViewById(R.id.goodstitle);
        goodsprice=(TextView)findViewById(R.id.goodsprice);
        goodsoldprice=(TextView)findViewById(R.id.goodsoldprice);
        // Adds the strike-through flag to the existing paint flags, so the offline price appears
        // crossed out.
        goodsoldprice.getPaint().setFlags(goodsoldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The spuid extra defaults to 0 when it is missing.
        Spuid=getIntent().getExtras().getInt("spuid",0);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Android delivers onActivityResult before onResume, so a picked address has already set
        // addressState to 1 here and the reload is skipped. If the picker is canceled,
        // addressState stays 0 and the detail is fetched again.
        if(addressState==0){
            NetWorkUtil.GetOderDetail(this,getIntent().getExtras().getInt("type",1),Spuid,this);
            NetWorkUtil.VIPInformation(this,this);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.submit:
                // A visible empty-address placeholder means no address is known, so the request is
                // not sent.
                if(null_place_R.getVisibility()==View.VISIBLE){
                    Tool.ShowToast(this,getResources().getString(R.string.placeeditplace_text));
                }else {
                    if(choicefalg){
                        // If the Wx app is missing, the method returns before PackagePay and
                        // paytype keeps its previous value.
                        if(PayMethod.isWxAppInstalled(this)){
                            paytype=1;
                        }else {
                            Tool.ShowToast(this,getResources().getString(R.string.plaseinstallwx_text));
                            return;
                        }

                    }else {
                        paytype=2;
                    }

                    NetWorkUtil.PackagePay(this,AdressId,getIntent().getExtras().getInt("type",1),Spuid,paytype,this);
                }

                break;
            case R.id.wxcheckimage:
                wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
                alipaycheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
                choicefalg=true;
                break;
            case R.id.alipaycheckimage:
                alipaycheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.checkmark));
                wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.uncheckmark));
                choicefalg=false;
                break;
            case R.id.change_place_R:
            case R.id.null_place_R:
                // Tool.Point receives the event name "ChangeAdress". addressState is reset before
                // the picker is launched with request code 1000, which onActivityResult matches.
                Tool.Point(this,"ChangeAdress");
                addressState=0;
                intent=new Intent(this,MyDressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent,1000);
                break;
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object o) {
        if(o instanceof OrderDetailBean){
            orderDetailBean=(OrderDetailBean) o;
            // A null address shows the empty placeholder and keeps whatever AdressId was already
            // set.
            if (orderDetailBean.getData().getAddress()==null){
                null_place_R.setVisibility(View.VISIBLE);
                change_place_R.setVisibility(View.GONE);
            }else {
                null_place_R.setVisibility(View.GONE);
                change_place_R.setVisibility(View.VISIBLE);
                name.setText(orderDetailBean.getData().getAddress().getName());
                phone.setText(orderDetailBean.getData().getAddress().getPhone());
                // The parts are joined without separators, in province, city, district, street
                // order.
                detail_adress.setText(orderDetailBean.getData().getAddress().getProvinceName()+orderDetailBean.getData().getAddress().getCityName()+orderDetailBean.getData().getAddress().getDistrictName()+orderDetailBean.getData().getAddress().getAddress());
                AdressId=orderDetailBean.getData().getAddress().getAddressId();
            }
            Glide.with(this)
                    .load(orderDetailBean.getData().getCoverUrl())
                    .centerCrop()
                    .into(goodsimage);
            goodstitle.setText(orderDetailBean.getData().getSpuName());
            // "###.##" prints at most two decimals and drops trailing zeros: 20.0 becomes "20" and
            // 19.9 becomes "19.9". The same price fills both goodsprice and the total.
            DecimalFormat decimalFormat = new DecimalFormat("###.##");
            goodsprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getPrice()));
            goodsoldprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getUnlinePrice()));
            price.setText("￥"+ decimalFormat.format(orderDetailBean.getData().getPrice()));
        }
        if(o instanceof PayReturnBean){
            payReturnBean=(PayReturnBean) o;
            // On success, paytype from the last submit picks the route. Type 1 copies six payment
            // fields into a WxPayBean and passes the order number and out trade number; type 2
            // passes the AliAppBody and order number with 1. Any other paytype does nothing.
            if(payReturnBean.isSuccess()){
                if(paytype==1){
                    WxPayBean wxPayBean=new WxPayBean();
                    wxPayBean.setAppid(payReturnBean.getData().getAppId());
                    wxPayBean.setNoncestr(payReturnBean.getData().getNonceStr());
                    wxPayBean.setPartnerid(payReturnBean.getData().getPartnerId());
                    wxPayBean.setPrepayid(payReturnBean.getData().getPrepayId());
                    wxPayBean.setSign(payReturnBean.getData().getPaySign());
                    wxPayBean.setTimestamp(payReturnBean.getData().getTimeStamp());
                    PayMethod.WXPay(this,wxPayBean,payReturnBean.getData().getOrderNum(),payReturnBean.getData().getOutTradeNo());
                }else if(paytype==2){
                    PayMethod.AliPay(this,payReturnBean.getData().getAliAppBody(),payReturnBean.getData().getOrderNum(),1);
                }

            }else{
                Tool.ShowToast(this,payReturnBean.getMsg());
            }
        }
    }

    /**
     * Request failures appear as a toast. No state is reset, so submit can be tapped again.
     */
    @Override
    public void onError(String msg) {
        Tool.ShowToast(this,msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1000 updates the screen. The picker must put an
        // AdressListBean.DataBean under "bean" in the result extras.
        if(requestCode==1000){
            if(resultCode==RESULT_OK){
                null_place_R.setVisibility(View.GONE);
                change_place_R.setVisibility(View.VISIBLE);
                AdressListBean.DataBean dataBean=(AdressListBean.DataBean)data.getExtras().getSerializable("bean");
                name.setText(dataBean.getName());
                phone.setText(dataBean.getPhone());
                detail_adress.setText(dataBean.getProvinceName()+dataBean.getCityName()+dataBean.getDistrictName()+dataBean.getAddress());
                AdressId=dataBean.getAddressId();
                // Marks the address as changed so that the following onResume skips the reload.
                addressState=1;
            }
        }
    }
    /**
     * Static, so other code can call it without an instance. It calls AppManager.finishActivity()
     * with no argument.
     */
    public static void FinishView(){
        AppManager.getAppManager().finishActivity();
    }
}
