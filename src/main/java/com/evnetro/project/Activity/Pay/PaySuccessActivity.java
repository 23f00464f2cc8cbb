/*
 * Shows the result screen after a payment: it reports the payment to the server, then polls for
 * the assigned teacher's contact card by order number. The outTradeNo and tradeNo extras go into
 * the success report. Its UpdatePasswordBean reply triggers the first teacher request, and each
 * empty teacher reply triggers another until index passes 5. A loading GIF on a white background
 * stays up until a teacher arrives, the polling gives up, or a request fails; the last two hide
 * the teacher block and show the rest of the page.
 */
package com.evnetro.project.Activity.Pay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Views.CircleImageView;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView title;
    private ImageView erweimaimage;
    private CircleImageView teacherimage;
    private TextView teachername, wxnum;
    private TextView GoToLession;
    private TextView copy;
    private Intent intent;
    private LinearLayout teacher_L;
    private MyTeacherBean myTeacherBean;
    private String outTradeNo, tradeNo, orderNo;
    private UpdatePasswordBean updatePasswordBean;
    private LinearLayout mian_L, main_L1;
    private ImageView loding_image;
    /**
     * Counts empty teacher replies. Starting at 1, the replies seen at 1 through 5 each send
     * another request, and the sixth empty reply ends polling, so at most six teacher requests
     * follow the report.
     */
    private int index = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        GoToLession = (TextView) findViewById(R.id.GoToLession);
        GoToLession.setOnClickListener(this);
        teacher_L = (LinearLayout) findViewById(R.id.teacher_L);
        loding_image = (ImageView) findViewById(R.id.loding_image);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loding_image)
                .fitCenter()
                .into(loding_image);
        loding_image.setVisibility(View.VISIBLE);
        mian_L = (LinearLayout) findViewById(R.id.paymian_L);
        main_L1 = (LinearLayout) findViewById(R.id.main_L1);
        mian_L.setBackgroundColor(getResources().getColor(R.color.white));
        // main_L1 stays hidden until a teacher reply, the retry limit or an error decides what to
        // show.
        main_L1.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.pay_success_text));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        erweimaimage = (ImageView) findViewById(R.id.erweimaimage);
        teacherimage = (CircleImageView) findViewById(R.id.teacherimage);
        teachername = (TextView) findViewById(R.id.teachername);
        wxnum = (TextView) findViewById(R.id.wxnum);
        copy = (TextView) findViewById(R.id.copy);
        copy.setOnClickListener(this);
        outTradeNo = getIntent().getExtras().getString("outTradeNo", "");
        tradeNo = getIntent().getExtras().getString("tradeNo", "");
        // Missing extras become empty strings rather than null, and are sent as such.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        NetWorkUtil.PushAppPaySuccess(this, outTradeNo, tradeNo, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoToLession:
                intent = new Intent(this, MainActivity.class);
                // JUMPtype is a static field set before MainActivity starts, so it can be read
                // there; all activities tracked by AppManager are then finished.
                Contants.JUMPtype = 3;
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                // Besides closing this screen, the payment screen is asked to finish too, through
                // its static FinishView.
                PayMethodActivity.FinishView();
                break;
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the WeChat account shown in wxnum as a labelled plain-text clip, then
                // opens WeChat through Tool.GoToWx.
                clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.wx_num_text), wxnum.getText().toString()));
                Tool.GoToWx(this);
                break;
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MyTeacherBean) {
            myTeacherBean = (MyTeacherBean) object;
            // Null data means no teacher is assigned yet, while a non-null reply fills the card
            // and switches to the coloured background.
            if (myTeacherBean.getData() != null) {
                Glide.with(this).load(myTeacherBean.getData().getQrPic()).centerCrop().into(erweimaimage);
                Glide.with(this).load(myTeacherBean.getData().getRelatedPersonnelPic()).centerCrop().into(teacherimage);
                // Type 1 gets one title prefix and any other type gets the other.
                if (myTeacherBean.getData().getRelatedPersonnelType() == 1) {
                    teachername.setText(getResources().getString(R.string.lessionguwen_text) + myTeacherBean.getData().getRelatedPersonnelName());
                } else {
                    teachername.setText(getResources().getString(R.string.studydudao_text) + myTeacherBean.getData().getRelatedPersonnelName());

                }
                wxnum.setText(myTeacherBean.getData().getWechatAccount());
                mian_L.setBackgroundColor(getResources().getColor(R.color.color13));
                main_L1.setVisibility(View.VISIBLE);
                loding_image.setVisibility(View.GONE);
            } else {
                loding_image.setVisibility(View.VISIBLE);

                // When index reaches 6, after five retries, the page is shown without the teacher
                // block.
                if (index > 5) {
                    loding_image.setVisibility(View.GONE);
                    teacher_L.setVisibility(View.GONE);
                    mian_L.setBackgroundColor(getResources().getColor(R.color.white));
                    main_L1.setVisibility(View.VISIBLE);
                } else {
                    index++;
                    NetWorkUtil.PayGetteacherInfor(this, orderNo, this);
                }

            }
        }
        if (object instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) object;
            // Whatever the report's outcome, the first teacher request is sent as soon as its
            // reply arrives.
            NetWorkUtil.PayGetteacherInfor(this, orderNo, this);
        }
    }

    @Override
    public void onError(String error) {
        // Same fallback layout as exhausted polling: the teacher block is hidden and the page is
        // shown on white.
        Tool.ShowToast(this, error);
        loding_image.setVisibility(View.GONE);
        teacher_L.setVisibility(View.GONE);
        mian_L.setBackgroundColor(getResources().getColor(R.color.white));
        main_L1.setVisibility(View.VISIBLE);
    }
}
