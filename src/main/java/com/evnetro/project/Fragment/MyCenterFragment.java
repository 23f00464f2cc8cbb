/*
 * Shows the user's own center screen: profile header, member badge, agent channel, lesson and star
 * counts, and entry rows that open other screens. GetUserCenterInformation runs when the view is
 * built, on pull to refresh, from the fresh button and each time the fragment is shown again. Both
 * that request and the hours query from chaxun answer through the one onSuccess, which tells them
 * apart by bean type. Profile name, id and avatar come from the UserSession stored under "user" in
 * shared preferences, read again on every success. A purchase flag in Contants triggers a one-time
 * count animation, and a background thread and myhandler hide the timereturn icon two seconds
 * later.
 */
package com.evnetro.project.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnetro.project.Activity.Information.ClassCodeActivity;
import com.evnetro.project.Activity.Information.Dress.MyDressActivity;
import com.evnetro.project.Activity.Information.InformationActivity;
import com.evnetro.project.Activity.Information.MyVIPAct;
import com.evnetro.project.Activity.Information.Orders.MyOrderActivity;
import com.evnetro.project.Activity.Information.SettingActivity;
import com.evnetro.project.Activity.PersonInformation.PersonTeacherActivity;
import com.evnetro.project.Activity.Reports.MyReportListActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.KESHIBean;
import com.evnetro.project.Beans.UserCenterBean;
import com.evnetro.project.Controls.NumAnim;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.CircleImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的Fragment
 */

public class MyCenterFragment extends BaseFragment implements View.OnClickListener, RetrofitListener {
    private RelativeLayout myTeacher_R, sutdy_report,  myKefu_R, myOrder_R, myAccount_R, myPlace_R, classCode_R, mySetting_R,usertype;
    private LinearLayout card_L,message,channel_L;
    private TextView username, usernum, chaxun,ed_lesson_num,lesson_num,xx_num,usertypetext,channelname;
    private ImageView copy,timereturn;
    private UserSession user;
    private CircleImageView userimage,channelImage;
    /**
     * Reused by every click case; each case makes a new Intent before starting the screen.
     */
    private Intent intent;
    private SmartRefreshLayout mRefreshLayout;
    private UserCenterBean userCenterBean;
    private KESHIBean keshiBean;
    private ScrollView scroll;
    private RelativeLayout Neterr_R;
    private TextView fresh;



    @Override
    protected void initFgBaseView(View view) {
        card_L=  view.findViewById(R.id.card_L);
        usertype=view.findViewById(R.id.usertype);
        usertypetext=view.findViewById(R.id.usertypetext);
        channelImage=view.findViewById(R.id.channelImage);
        chaxun =view.findViewById(R.id.chaxun);
        chaxun.setOnClickListener(this);
        channelname=view.findViewById(R.id.channelname);
        channel_L=view.findViewById(R.id.channel_L);
        mRefreshLayout =  view.findViewById(R.id.refreshlayout);          //下拉刷新
        mRefreshLayout .setRefreshHeader(new ClassicsHeader(getActivity()));
        // A pull starts a new fetch; closeRefresh is what ends the header spinner.
        mRefreshLayout .setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetData ();
            }
        });
        myTeacher_R= view.findViewById(R.id.myTeacher_R);
        myTeacher_R.setOnClickListener(this);
        scroll=view.findViewById(R.id.scroll);
        timereturn=view.findViewById(R.id.timereturn);
        // The GIF is loaded once here but hidden until onSuccess runs the purchase animation.
        Glide.with(getActivity()).asGif().load(R.drawable.timereturn).placeholder(R.mipmap.user_image).into(timereturn);
        timereturn.setVisibility(View.GONE);
        Neterr_R=view.findViewById(R.id.Neterr_R);
        fresh=view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        sutdy_report=view.findViewById(R.id.sutdy_report);
        sutdy_report.setOnClickListener(this);

        myKefu_R= view.findViewById(R.id.myKefu_R);
        myKefu_R.setOnClickListener(this);
        classCode_R= view.findViewById(R.id.classCode_R);
        classCode_R.setOnClickListener(this);
        myAccount_R= view.findViewById(R.id.myAccount_R);
        myAccount_R.setOnClickListener(this);
        myOrder_R= view.findViewById(R.id.myOrder_R);
        myOrder_R.setOnClickListener(this);
        myPlace_R= view.findViewById(R.id.myPlace_R);
        myPlace_R.setOnClickListener(this);
        mySetting_R= view.findViewById(R.id.mySetting_R);
        mySetting_R.setOnClickListener(this);
        copy = view.findViewById(R.id.copy);
        copy.setOnClickListener(this);
        message=view.findViewById(R.id.message);
        message.setOnClickListener(this);
        //用户头像
        userimage = view.findViewById(R.id.userimage);
        //编号
        usernum = view.findViewById(R.id.usernum);
        //英文名
        username = view.findViewById(R.id.username);
        //课时数
        lesson_num = view.findViewById(R.id.lesson_num);
        //已上课程数
        ed_lesson_num = view.findViewById(R.id.ed_lesson_num);
        xx_num= view.findViewById(R.id.xx_num);
        // Initial fetch; later refreshes come from onHiddenChanged, the pull gesture and the fresh
        // button, since onResume does nothing.
        GetData ();
        // When the "newfrist" key has never been stored, the default true shows the MainActivity
        // overlays bg_R and newsss; the casts require the host to be MainActivity.
        if(SharedPreferencesUtil.getBoolean(getActivity(),"newfrist",true )){
            ((MainActivity)getActivity()).bg_R.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).newsss.setVisibility(View.VISIBLE);
        }else {
            ((MainActivity)getActivity()).bg_R.setVisibility(View.GONE);
            ((MainActivity)getActivity()).newsss.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void GetData() {
        // Offline, the error panel replaces the scroll view and closeRefresh stops any pull
        // spinner that started this call.
        if(Tool.CheckNetWork(getActivity())){
            Neterr_R.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            // The request is skipped if the fragment is no longer attached to an activity.
            if(getActivity()!=null){
                NetWorkUtil.GetUserCenterInformation(getActivity(), this);}
        }else {
            Neterr_R.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
            closeRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show do not resume again, so showing this one fetches
        // again here.
        if (!hidden) {
            GetData ();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chaxun:
                // The answer comes back as a KESHIBean in onSuccess, which shows the hours dialog.
                NetWorkUtil.GetkeshiInformation(getActivity(), MyCenterFragment.this);
                break;
            case R.id.myTeacher_R:
                intent = new Intent(getActivity(), PersonTeacherActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.fresh:
                GetData();
                break;
            case R.id.myAccount_R:
                Tool.Point(getActivity(),"Center_Account");
                intent = new Intent(getActivity(), MyVIPAct.class);   //账号余额
                startActivity(intent);
                break;
            case R.id.sutdy_report:
                Tool.Point(getActivity(),"Center_Lessionreport");
                intent = new Intent(getActivity(), MyReportListActivity.class);   //我的报告
                startActivity(intent);
                break;
            case R.id.myKefu_R:
                Tool.KefuShowDialog(getActivity());
                    break;
                case R.id.myOrder_R:
                    Tool.Point(getActivity(),"Center_Order");
                    intent = new Intent(getActivity(), MyOrderActivity.class);    //我的订单
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.classCode_R:        //绑定我的课代表
                    intent = new Intent(getActivity(), ClassCodeActivity.class);
                    // Started with request code 2345 so a result can come back to this fragment.
                    startActivityForResult(intent, 2345);
                    break;
                case R.id.myPlace_R:
                    Tool.Point(getActivity(),"Center_Adress");
                    intent = new Intent(getActivity(), MyDressActivity.class);   //我的地址
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.mySetting_R:
                    Tool.Point(getActivity(),"Center_Setting");
                    intent = new Intent(getActivity(), SettingActivity.class);    //设置
                    startActivity(intent);

                    break;
                case R.id.copy:         //复制编号
                    Tool.Point(getActivity(),"Center_Copynum");
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the whole displayed label, including the student-id
                    // prefix, or the placeholder text when there is no id.
                    ClipData clip = ClipData.newPlainText(getResources().getString(R.string.studentid_text), usernum.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Tool.ShowToast(getActivity(), getResources().getString(R.string.copy_success_text));
                    break;
                case R.id.message:          //信息
                    Tool.Point(getActivity(),"Look_UserInfor");
                    intent = new Intent(getActivity(), InformationActivity.class);       //信息
                    startActivity(intent);
                    break;

        }
    }

    @Override
    public void onSuccess(Object result) {
        // Read on every callback but used only in the UserCenterBean branch; the stored bean must
        // exist for that branch to work.
        user = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        if (result instanceof KESHIBean) {
            keshiBean = (KESHIBean) result;
            if (keshiBean.isSuccess()) {
                // The dialog is given the used hours and the total hours from the response, only
                // when the server marks the query a success.
                Tool.ReachLessionCountDialog(getActivity(), keshiBean.getData().getUseHour(),keshiBean.getData().getHour());
            }
        }
        if (result instanceof UserCenterBean) {
            userCenterBean = (UserCenterBean) result;
           if(userCenterBean.getData().isShowHour()){
               chaxun.setVisibility(View.VISIBLE);
           }else {
               chaxun.setVisibility(View.GONE);
           }

           // The badge shows only for member status 1 with a nonzero level; for example, level 3
           // shows "VIP 3", while level 0 or another status hides it.
           if(userCenterBean.getData().getMemberStatus()==1){
               if(userCenterBean.getData().getMemberLevel()==0){
                   usertype.setVisibility(View.GONE);
               }else {
                   usertype.setVisibility(View.VISIBLE);
                   usertypetext.setText("VIP"+" "+userCenterBean.getData().getMemberLevel());
               }
           }else {
               usertype.setVisibility(View.GONE);
           }

             // A non-empty agent logo shows the channel row and moves the message row down with
             // the larger top margin, qb_px_50 instead of qb_px_23. With no memory or disk cache,
             // a new logo at the same URL is loaded again.
             if(userCenterBean.getData().getAgentLogo()!=null&&!userCenterBean.getData().getAgentLogo().equals("")){
               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
               params.setMargins(getResources().getDimensionPixelSize(R.dimen.qb_px_12), getResources().getDimensionPixelSize(R.dimen.qb_px_50), 0, 0);
               channel_L.setVisibility(View.VISIBLE);
               Glide.with(getActivity())
                       .load(userCenterBean.getData().getAgentLogo())
                       .skipMemoryCache(true)
                       .diskCacheStrategy(DiskCacheStrategy.NONE)
                       .error(R.mipmap.user_image)
                       .centerCrop()
                       .into(channelImage);
               channelname.setText(userCenterBean.getData().getAgentName());
           }else {
               channel_L.setVisibility(View.GONE);
               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
               params.setMargins(getResources().getDimensionPixelSize(R.dimen.qb_px_12), getResources().getDimensionPixelSize(R.dimen.qb_px_23), 0, 0);
           }
            // The field shows member days first; when the purchase flag is set, NumAnim is then
            // started on it with the hour count.
            lesson_num.setText(""+userCenterBean.getData().getMemberDays());
            if(Contants.ShowbuyAnimal){
                // The flag is cleared before the animation starts, so later refreshes skip it
                // until it is set again.
                Contants.ShowbuyAnimal=false;
                timereturn.setVisibility(View.VISIBLE);
                NumAnim.startAnim(lesson_num,userCenterBean.getData().getHour());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The thread waits 2000 ms and then posts message 100, which myhandler
                            // handles on the thread that created it.
                            Thread. sleep(2000);
                            myhandler.sendEmptyMessage(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            ed_lesson_num.setText(""+userCenterBean.getData().getCourse());
            xx_num.setText(""+userCenterBean.getData().getStar());
            if ("".equals(user.englishName)) {
                username.setText(user.phone);
            } else {
                username.setText(user.englishName);
            }
            // Shows the student-id label followed by the user id, or by the placeholder text when
            // the id is empty or null.
            if (TextUtils.isEmpty(user.userid)) {
                usernum.setText(getResources().getString(R.string.studentid_text) + getResources().getString(R.string.zanwu_text));
            } else {
                usernum.setText(getResources().getString(R.string.studentid_text) + user.userid);
            }
            // With no avatar URL, no load runs and the image view keeps what it already shows.
            if(!TextUtils.isEmpty(user.avatarUrl)){
                Glide.with(getActivity())
                        .load(user.avatarUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.user_image)
                        .centerCrop()
                        .into(userimage);
            }
            // This check decides the final name text: the placeholder when englishName is empty or
            // null, otherwise the English name.
            if (TextUtils.isEmpty(user.englishName)) {
                username.setText(getResources().getString(R.string.englishname_text));
            } else {
                username.setText(user.englishName);
            }

        }

    }
    // 动画结束后隐藏时间返还图标
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    timereturn.setVisibility(View.GONE);
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });
    @Override
    public void onError(String msg) {
        Tool.ShowToast(getActivity(), msg);
    }

    @Override
    public void closeRefresh() {
      // Ends the pull-to-refresh header animation.
      mRefreshLayout.finishRefresh();
    }


    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_center;
    }
}
