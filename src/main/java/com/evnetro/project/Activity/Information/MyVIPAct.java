/*
 * Shows the user's membership details. The header (avatar, name, masked phone) comes from the
 * stored session, and a VIP information request decides the rest. All status panels start hidden,
 * and onSuccess shows a different set of panels, badge images and texts for member status 0, 1 or
 * 2. The purchase button opens a web page.
 */
package com.evnetro.project.Activity.Information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.UserManagerBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.CircleImageView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class MyVIPAct extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private ImageView btn_toolbar_back;

    private TextView viptitle;
    private TextView viptime;
    private TextView viptime1;
    private TextView content_text;
    private TextView content_errtext;
    private TextView typename;
    private TextView usertypetext;
    private CircleImageView userimage;
    private TextView username;
    private TextView usernum;
    private ImageView viptypeimage;
    private RelativeLayout usertype;
    private LinearLayout content_L;
    private TextView buyviptext;
    private UserManagerBean userManagerBean;
    private Intent intent;
    private UserSession userSession;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_myvip;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // The header fields below read this stored bean with no null check.
        userSession = (UserSession)SharedPreferencesUtil.getBean(MyVIPAct.this,"user");
        viptitle = (TextView) findViewById(R.id.viptitle);
        viptime = (TextView) findViewById(R.id.viptime);
        viptime1 = (TextView) findViewById(R.id.viptime1);
        viptitle.setText(getResources().getString(R.string.viptitle_text));
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        buyviptext = (TextView) findViewById(R.id.buyviptext);
        buyviptext.setOnClickListener(this);
        content_L = (LinearLayout) findViewById(R.id.content_L);
        typename = (TextView) findViewById(R.id.typename);
        // The content panel, info text and error text stay hidden until a successful reply shows
        // the ones that match the status.
        content_L.setVisibility(View.GONE);
        content_text = (TextView) findViewById(R.id.content_text);
        content_text.setVisibility(View.GONE);
        content_errtext = (TextView) findViewById(R.id.content_errtext);
        content_errtext.setVisibility(View.GONE);
        userimage = (CircleImageView) findViewById(R.id.userimage);
        usertypetext = (TextView) findViewById(R.id.usertypetext);
        usernum = (TextView) findViewById(R.id.usernum);
        username = (TextView) findViewById(R.id.username);
        // With no avatar URL, no load is started, so the view keeps whatever image the layout
        // gives it.
        if (!TextUtils.isEmpty(userSession.avatarUrl)) {
            Glide.with(MyVIPAct.this).load(userSession.avatarUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_image).centerCrop().into(userimage);
        }
        if(TextUtils.isEmpty(userSession.englishName)){
            username.setText(getResources().getString(R.string.englishname_text));
        }else {
            username.setText(userSession.englishName);
        }
        if(TextUtils.isEmpty(userSession.phone)){
            usernum.setText("暂无手机号");
        }else {
            // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
            // becomes "138****5678".
            usernum.setText(userSession.phone.substring(0, 3)+"****"+userSession.phone.substring(7, userSession.phone.length()));
        }
        usertype = (RelativeLayout) findViewById(R.id.usertype);
        viptypeimage = (ImageView) findViewById(R.id.viptypeimage);
        // The reply is handled in onSuccess.
        NetWorkUtil.VIPInformation(MyVIPAct.this, MyVIPAct.this);
    }


    @Override
    public void closeRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.buyviptext:
                intent = new Intent(MyVIPAct.this, WebviewActivity.class);
                // Opens the web view on the Contants.BuyVIP address with an empty title.
                intent.putExtra("url", Contants.BuyVIP);
                intent.putExtra("title", "");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserManagerBean) {
            userManagerBean = (UserManagerBean) object;
            // An unsuccessful reply changes nothing, so the panels stay hidden.
            if (userManagerBean.isSuccess()) {
                typename.setText(userManagerBean.getData().getMemberTypeStr());
                usertypetext.setText("VIP "+userManagerBean.getData().getMemberLevel());
                // The buy button is hidden first and shown again in each of the three status
                // branches, so a status other than 0, 1 or 2 leaves it hidden.
                buyviptext.setVisibility(View.GONE);
                if (userManagerBean.getData().getMemberStatus() == 0) {
                    // Status 0 hides the member badge row and shows the not-a-member image, the
                    // info text and the buy button.
                    usertype.setVisibility(View.GONE);
                    Glide.with(MyVIPAct.this).load(R.mipmap.vipuntypeimage).centerCrop().into(viptypeimage);
                    content_text.setVisibility(View.VISIBLE);
                    buyviptext.setVisibility(View.VISIBLE);
                } else if (userManagerBean.getData().getMemberStatus() == 1) {
                    // Status 1 shows the badge row with its background, the content panel with
                    // expiry and purchase times, and a badge image picked by memberType.
                    usertype.setBackground(getResources().getDrawable(R.mipmap.vip2));
                    usertype.setVisibility(View.VISIBLE);
                    // Member types 0 to 3 each map to their own image; any other value leaves the
                    // badge image unchanged.
                    if (userManagerBean.getData().getMemberType() == 0) {
                        Glide.with(MyVIPAct.this).load(R.mipmap.viptypeimage).centerCrop().into(viptypeimage);
                    } else if (userManagerBean.getData().getMemberType() == 1) {
                        Glide.with(MyVIPAct.this).load(R.mipmap.vip1typeimage).centerCrop().into(viptypeimage);
                    } else if (userManagerBean.getData().getMemberType() == 2) {
                        Glide.with(MyVIPAct.this).load(R.mipmap.vip2typeimage).centerCrop().into(viptypeimage);
                    } else if (userManagerBean.getData().getMemberType() == 3) {
                        Glide.with(MyVIPAct.this).load(R.mipmap.vip3typeimage).centerCrop().into(viptypeimage);
                    }
                    content_L.setVisibility(View.VISIBLE);
                    buyviptext.setVisibility(View.VISIBLE);
                    // The expiry time is turned into a string before formatting, while the created
                    // time is passed to Tool.myTime as it is.
                    viptime.setText(getResources().getString(R.string.vipyouxiaoqi_text)+Tool.myTime(userManagerBean.getData().getExpireTime()+""));
                    viptime1.setText(getResources().getString(R.string.buytime_text)+Tool.myTime(userManagerBean.getData().getCreatedTime()));
                } else if (userManagerBean.getData().getMemberStatus() == 2) {
                    // Status 2 shows the expired image and background, plus an error text with the
                    // expired day count.
                    Glide.with(MyVIPAct.this).load(R.mipmap.viplosttypeimage).centerCrop().into(viptypeimage);
                    usertype.setBackground(getResources().getDrawable(R.mipmap.viplost1));
                    content_errtext.setVisibility(View.VISIBLE);
                    // The message is built as a prefix string, the whole-number day count, then a
                    // suffix string.
                    content_errtext.setText(getResources().getString(R.string.kaitongxiangyouguoqi_text)+userManagerBean.getData().getExpireDays().intValue()+getResources().getString(R.string.kaitongxiangyouguoqitian_text));
                    buyviptext.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Failures are ignored, so the header stays filled and all status panels stay hidden.
     */
    @Override
    public void onError(String error) {
    }
}
