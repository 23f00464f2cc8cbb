/*
 * Shows the payment-success screen and then loads the contact person assigned to the paid order.
 * initEventAndData reads the trade and order numbers from the launching intent and reports the
 * payment through NetWorkUtil. An UpdatePasswordBean reply starts the teacher lookup by order
 * number. A MyTeacherBean reply with data fills in the QR code, photo, name, role and WeChat
 * account, while an empty reply is retried a bounded number of times. Until then a loading GIF
 * sits on a white background with the content hidden; success, exhausted retries and errors all
 * switch to the content view.
 */
package com.evnetro.project.Activity.Order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.makeramen.roundedimageview.RoundedImageView;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private TextView detail;
    private RoundedImageView erweimaimage;
    private RoundedImageView teacherimage;
    private TextView teachername;
    private TextView teachertype;
    private TextView wxnum;
    private TextView copy;
    private Intent intent;
    private String outTradeNo;
    private String tradeNo;
    private String orderNo;
    private MyTeacherBean myTeacherBean;
    private LinearLayout teacher_L;
    private ImageView loding_image;
    /**
     * Counts teacher-info attempts; it starts at 1 and is raised before each retry. The first
     * request (sent after the payment report) plus retries at index 1 through 5 gives six
     * requests, and an empty reply seen at index 6 stops retrying.
     */
    private int index =1;
    private LinearLayout mian_L;
    private LinearLayout main_L1;
    private UpdatePasswordBean updatePasswordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 进入查看
            case R.id.detail:
            case R.id.back:
                // The static JUMPtype is set to 3 before MainActivity starts, then every activity
                // registered with AppManager is finished, including this one, which registers
                // itself in initEventAndData.
                intent = new Intent(this, MainActivity.class);
                MainActivity.JUMPtype=3;
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            // 复制号码
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The "微信号：" prefix set in onSuccess is removed so only the account is copied.
                ClipData clip = ClipData.newPlainText("学号", wxnum.getText().toString().replace("微信号：", ""));
                // 复制
                clipboard.setPrimaryClip(clip);
                Tools.ShowToast(this,"复制成功");
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registering here is what lets finishAllActivity in onClick close this screen as well.
        AppManager.getAppManager().addActivity(this);
        teacher_L =findViewById(R.id.teacher_L);
        loding_image =findViewById(R.id.loding_image);
        // Loading state: the GIF is shown and main_L1 is hidden on a white background until
        // onSuccess or onError swaps them.
        Glide.with(this).load(R.drawable.loding_image).asGif().fitCenter().into(loding_image);
        loding_image.setVisibility(View.VISIBLE);
        mian_L=findViewById(R.id.paymian_L);
        main_L1=findViewById(R.id.main_L1);
        mian_L.setBackgroundColor(getResources().getColor(R.color.white));
        main_L1.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("支付成功");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        detail = (TextView) findViewById(R.id.detail);
        detail.setOnClickListener(this);
        erweimaimage =findViewById(R.id.erweimaimage);
        teacherimage =findViewById(R.id.teacherimage);
        teachername =findViewById(R.id.teachername);
        teachertype =findViewById(R.id.teachertype);
        wxnum =findViewById(R.id.wxnum);
        copy =findViewById(R.id.copy);
        copy.setOnClickListener(this);
        // getExtras() must not be null, so the caller has to pass extras; a missing key falls back
        // to an empty string.
        outTradeNo = getIntent().getExtras().getString("outTradeNo","");
        tradeNo = getIntent().getExtras().getString("tradeNo","");
        orderNo = getIntent().getExtras().getString("orderNo","");
        // The result is delivered to onSuccess as an UpdatePasswordBean, which is what triggers
        // the teacher lookup.
        NetWorkUtil.PushAppPaySuccess(this,outTradeNo,tradeNo,this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MyTeacherBean) {
            myTeacherBean = (MyTeacherBean) o;
            // Null data is treated as not ready yet, and the request is retried instead of showing
            // an empty card.
            if(myTeacherBean.getData()!=null) {
                Glide.with(this).load(myTeacherBean.getData().getQrPic()).centerCrop().into(erweimaimage);
                Glide.with(this).load(myTeacherBean.getData().getRelatedPersonnelPic()).centerCrop().into(teacherimage);
                teachername.setText(myTeacherBean.getData().getRelatedPersonnelName());
                //1：课程顾问  其他：学习督导
                if (myTeacherBean.getData().getRelatedPersonnelType() == 1) {
                    teachertype.setText("课程顾问");
                } else {
                    teachertype.setText("学习督导");
                }
                wxnum.setText("微信号：" + myTeacherBean.getData().getWechatAccount());
                // Content is shown only once the teacher data is set, so the user never sees a
                // half-filled card.
                mian_L.setBackgroundColor(getResources().getColor(R.color.color13));
                main_L1.setVisibility(View.VISIBLE);
                loding_image.setVisibility(View.GONE);
            }else{
                loding_image.setVisibility(View.VISIBLE);
                // Once the retries are used up, the content is shown without the teacher block
                // (teacher_L gone), the same end state as onError.
                if(index>5){
                    loding_image.setVisibility(View.GONE);
                    teacher_L.setVisibility(View.GONE);
                    mian_L.setBackgroundColor(getResources().getColor(R.color.color13));
                    main_L1.setVisibility(View.VISIBLE);
                }else{
                    index++;
                    NetWorkUtil.PayGetteacherInfor(this,orderNo,this);
                }
            }
        }
        // The reply's content is not inspected; any reply of this type starts the teacher lookup.
        if (o instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) o;
            NetWorkUtil.PayGetteacherInfor(this,orderNo,this);
        }
    }

    /**
     * Any failure, from either request, shows the message and falls back to the content view
     * without the teacher block, so the loading GIF never stays on screen.
     */
    @Override
    public void onError(String s) {
        Tools.ShowToast(this,s);
        loding_image.setVisibility(View.GONE);
        teacher_L.setVisibility(View.GONE);
        mian_L.setBackgroundColor(getResources().getColor(R.color.color13));
        main_L1.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeRefresh() {

    }
}
