/*
 * Confirms a purchase before payment. It loads the order detail for the spuid and the "type"
 * extra, then shows the address, goods and prices. The user can swap the address through
 * MyDressActivity. On submit, a bottom sheet lets the user choose WeChat or Alipay, and then a
 * payment request is sent to an endpoint picked by the same "type" extra. Both the detail and the
 * payment responses come back through the single onSuccess callback, which tells them apart by
 * instanceof. addressChanged stops onResume from reloading the detail and overwriting an address
 * the user has just picked.
 */
package com.evnetro.project.Activity.Order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.Dress.MyDressActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.Beans.OrderDetailBean;
import com.evnetro.project.Beans.PayReturnBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.PayMethod;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class PayMethodActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private LinearLayout change_place_R;
    private TextView price;
    private TextView freeprice;
    private  TextView submit;
    private  TextView title;
    private  TextView name;
    private  TextView phone;
    private  TextView detail_adress;
    private  ImageView back;
    private LinearLayout null_place_R;
    private RoundedImageView goodsimage;
    private TextView goodstitle;
    private TextView goodsprice;
    private TextView goodsoldprice;
    /**
     * Read once from the launching extras and sent with both the detail request and the payment
     * request.
     */
    private int Spuid;
    /**
     * Set only in onSuccess. showDialog reads it, so the detail must have arrived before the
     * dialog opens.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * 0 until the dialog's submit is tapped, then 1 for WeChat or 2 for the other choice.
     * onSuccess branches on it when the payment response arrives.
     */
    private int paytype=0;
    private PayReturnBean payReturnBean;
    /**
     * Comes from the detail's default address or from the picked one, and is sent as the delivery
     * address of the payment request.
     */
    private long AdressId;
    /**
     * 1 means an address was just picked and onResume must not reload. It is reset to 0 each time
     * the picker opens.
     */
    private int addressChanged=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymethod;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.null_place_R:
            case R.id.change_place_R:
                Tools.Point(this,"ChangeAdress");
                // Reset before opening the picker. If the user backs out without a result, the
                // next onResume reloads the detail, which restores the server's default address.
                addressChanged=0;
                intent = new Intent(this, MyDressActivity.class);
                intent.putExtra("type",1);
                // Request code 1000 is the one onActivityResult checks to recognise the picker's
                // result.
                startActivityForResult(intent,1000);
                break;
            case R.id.submit:
                // The empty-address panel being visible means no address is known, so submission
                // is blocked until one exists.
                if(null_place_R.getVisibility()==View.VISIBLE){
                    Tools.ShowToast(this,"请填写地址信息");
                }else {
                    showDialog();
                }
                break;
            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
    /**
     * Reused for every picker launch rather than a new local each time.
     */
    private Intent intent;
    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        change_place_R= (LinearLayout) findViewById(R.id.change_place_R);
        change_place_R.setOnClickListener(this);
        price= (TextView) findViewById(R.id.price);
        freeprice= (TextView) findViewById(R.id.freeprice);
        submit= (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        title= (TextView) findViewById(R.id.title);
        title.setText("购买信息确认");
        name= (TextView) findViewById(R.id.name);
        phone= (TextView) findViewById(R.id.phone);
        detail_adress= (TextView) findViewById(R.id.detail_adress);
        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        null_place_R= (LinearLayout) findViewById(R.id.null_place_R);
        null_place_R.setOnClickListener(this);
        goodsimage= (RoundedImageView) findViewById(R.id.goodsimage);
        goodstitle= (TextView) findViewById(R.id.goodstitle);
        goodsprice= (TextView) findViewById(R.id.goodsprice);
        goodsoldprice= (TextView) findViewById(R.id.goodsoldprice);
        // The strike-through flag is OR-ed in so the paint's other existing flags stay set.
        goodsoldprice.getPaint().setFlags(goodsoldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Bundle bundle = getIntent().getExtras();
        // This assumes the launching intent carries extras. A missing spuid becomes 0.
        Spuid = bundle.getInt("spuid", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first show and again after returning from the picker. onActivityResult
        // runs first, so a fresh pick has already set addressChanged to 1 by this point.
        if(addressChanged==0){
            // "type" defaults to 1. The same value later picks the payment endpoint in showDialog.
            NetWorkUtil.GetOderDetail(PayMethodActivity.this,getIntent().getExtras().getInt("type",1),Spuid,this);
        }

    }
    //购买信息确定
    @Override
    public void onSuccess(Object data) {
        if (data instanceof OrderDetailBean) {
            orderDetailBean= (OrderDetailBean) data;
            // With no address, the empty panel is shown, and that panel is also what blocks submit
            // in onClick.
            if(orderDetailBean.getData().getAddress()==null){
                null_place_R.setVisibility(View.VISIBLE);
                change_place_R.setVisibility(View.GONE);
            }else {
                null_place_R.setVisibility(View.GONE);
                change_place_R.setVisibility(View.VISIBLE);
                name.setText(orderDetailBean.getData().getAddress().getName());
                phone.setText(orderDetailBean.getData().getAddress().getPhone());
                detail_adress.setText(orderDetailBean.getData().getAddress().getProvinceName()+
                        orderDetailBean.getData().getAddress().getCityName()+
                        orderDetailBean.getData().getAddress().getDistrictName()+
                        orderDetailBean.getData().getAddress().getAddress());
                // When the detail carries no address, AdressId keeps its earlier value, which is 0
                // on the first load.
                AdressId=orderDetailBean.getData().getAddress().getAddressId();
            }
            Glide.with(this).load(orderDetailBean.getData().getCoverUrl()).centerCrop().into(goodsimage);
            goodstitle.setText(orderDetailBean.getData().getSpuName());
            // "###.##" rounds to at most two decimals and drops trailing zeros. For example, 12.50
            // shows as "12.5", 12.00 as "12", and 3.456 as "3.46".
            DecimalFormat decimalFormat=new DecimalFormat("###.##");
            goodsprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getPrice()));
            goodsoldprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getUnlinePrice()));
            // The total shows the same price as the goods line, and the discount line shows
            // getDiscountedPrice.
            price.setText("￥"+decimalFormat.format(orderDetailBean.getData().getPrice()));
            freeprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getDiscountedPrice()));
        }
        // This is a separate if rather than else-if. Each response is one bean type, so only one
        // branch runs.
        if(data instanceof PayReturnBean){
            payReturnBean= (PayReturnBean) data;
            if(payReturnBean.isSuccess()){
                if(paytype==1){
                    Tools.ShowToast(this,"暂无法微信支付");
                }else if(paytype==2){
                    // The Alipay call takes the app body and order number straight from the
                    // payment response.
                    PayMethod.AliPay(this,payReturnBean.getData().getAliAppBody(),payReturnBean.getData().getOrderNum());
                }
            }else {
                // isSuccess false is treated as a failed order submission, and the returned data
                // is not used.
                Tools.ShowToast(this,"提交订单异常");
            }
        }
    }

    @Override
    public void onError(String message) {
        Tools.ShowToast(this,message);
    }

    @Override
    public void closeRefresh() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves the fields as they are and
        // addressChanged at 0, so onResume reloads them.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 1000 是选择地址页面的请求码
                if (requestCode == 1000) {
                    // This assumes a result intent whose extras hold a Serializable "bean" of type
                    // AdressListBean.DataBean.
                    Bundle bundle = data.getExtras();
                    null_place_R.setVisibility(View.GONE);
                    change_place_R.setVisibility(View.VISIBLE);
                    AdressListBean.DataBean dataBean= (AdressListBean.DataBean) bundle.getSerializable("bean");
                    name.setText(dataBean.getName());
                    phone.setText(dataBean.getPhone());
                    detail_adress.setText(dataBean.getProvinceName()+
                            dataBean.getCityName()+
                            dataBean.getDistrictName()+
                            dataBean.getAddress());
                    AdressId=dataBean.getAddressId();
                    // The onResume that follows this callback sees 1 and skips the reload that
                    // would replace this selection.
                    addressChanged=1;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds and shows the payment-choice bottom sheet. Its submit sends the payment request, and
     * the answer arrives in onSuccess as a PayReturnBean.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.submitorder_popwindow, null);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // A one-element array lets the anonymous listeners change the choice. true means
        // wxcheckimage (WeChat) is selected. It starts false, so the default submit sets paytype
        // 2.
        final boolean[] choicefalg = {false};
        final ImageView wxcheckimage = (ImageView) inflate.findViewById(R.id.wxcheckimage);
        final ImageView wxcheckimage1 = (ImageView) inflate.findViewById(R.id.wxcheckimage1);
        // This only acts when WeChat is currently selected. It swaps the two icons so this option
        // shows as checked.
        wxcheckimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choicefalg[0]) {
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = false;
                }
            }
        });
        // The mirror of the listener above. It only acts when WeChat is not yet selected.
        wxcheckimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!choicefalg[0]) {
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = true;
                }
            }
        });
        ImageView colse = (ImageView) inflate.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title= (TextView) inflate.findViewById(R.id.title);
        title.setText(orderDetailBean.getData().getSpuName());
        DecimalFormat decimalFormat=new DecimalFormat("###.##");
        TextView payprice= (TextView) inflate.findViewById(R.id.payprice);
        payprice.setText("￥"+decimalFormat.format(orderDetailBean.getData().getPrice()));
        TextView price= (TextView) inflate.findViewById(R.id.price);
        TextView submit= (TextView) inflate.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If WeChat is chosen but not installed, the return keeps the dialog open, leaves
                // paytype unchanged and sends no request.
                if(choicefalg[0]){
                    if(PayMethod.isWxAppInstalled(PayMethodActivity.this)){
                        Tools.ShowToast(PayMethodActivity.this,"微信支付");
                        paytype=1;
                    }else {
                        Tools.ShowToast(PayMethodActivity.this,"请先安装微信");
                        return;
                    }
                }else {
                    paytype=2;
                }
                // type 1 calls GetLessionPaymethod and type 2 calls Get129Paymethod. Any other
                // value sends nothing, but the dialog is still dismissed.
                if (getIntent().getExtras().getInt("type", 1) == 1) {
                    NetWorkUtil.GetLessionPaymethod(PayMethodActivity.this,AdressId,Spuid+"",paytype,PayMethodActivity.this);
                }else if (getIntent().getExtras().getInt("type", 1) == 2){
                    Tools.Point(PayMethodActivity.this,"Order_Infor129");
                    NetWorkUtil.Get129Paymethod(PayMethodActivity.this,AdressId,Spuid+"",paytype,PayMethodActivity.this);
                }
                // Dismissed right after the request starts, so the result is shown by onSuccess or
                // onError rather than in this sheet.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        // 设置对话框大小
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Makes the sheet span the full display width. Because the gravity is BOTTOM, y = 20 lifts
        // it 20 pixels above the bottom edge.
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.y = 20;
        dialog.getWindow().setAttributes(layoutParams);
        window.setAttributes(layoutParams);
        dialog.show();
    }
}
