/*
 * Logs a user in with an SMS code sent to the phone number passed in the "phone" extra. On start
 * it requests a code and runs a 59-second resend countdown through the Handler. When the code view
 * is full it calls the code-login API. A successful reply stores the session, and the "loginlist"
 * of known user ids decides the next step. An id already on the list goes straight to
 * MainActivity. A new id triggers a profile fetch, and the UserInforBean reply then picks between
 * PersonInformationActivity and MainActivity.
 */
package com.evnetro.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.PersonInformation.PersonInformationActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.VerifyCodeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

/* *
 * 文件名：输入验证码登录页面

 * 类说明：这个页面的验证码输入完成后直接调登录的接口。

 * */
@EnableDragToClose()
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView change_text;
    private TextView phone;
    private Intent intent;
    private VerifyCodeView verifyCodeView;
    private TextView time_droptext;
    private TextView reason;
    private TextView time;
    private UserInforBean userInforBean;
    private LoginSuccessBean bean;
    private ArrayList<String> Loginname;
    private UpdatePasswordBean ubean;

    /**
     * Seconds left before another code may be requested; the handler shows it, counts it down and
     * resets it to 59 when it reaches zero.
     */
    private int TotleTime=59;
    /**
     * Each message 100 is one tick of the countdown. A tick with time left reposts itself one
     * second later, so only one chain should run at a time. The tick at zero stops the chain and
     * restores the "get code" button.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                // For example, after a start at 59 the button reads 59s, then 58s and so on down
                // to 1s, and the following tick takes the else branch.
                if(TotleTime>0){
                    time.setText(TotleTime+"s");
                    time.setEnabled(false);
                    time.setTextColor(getResources().getColor(R.color.color8));
                    time.setTextSize(16);
                    time_droptext.setVisibility(View.VISIBLE);
                    TotleTime--;
                    handler.sendEmptyMessageDelayed(100,1000);
                }else{
                    time.setEnabled(true);
                    TotleTime=59;
                    time.setText(getResources().getString(R.string.get_YZM_text));
                    time.setTextColor(getResources().getColor(R.color.color7));
                    time.setTextSize(14);
                    time_droptext.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initEventAndData() {
        // Registers this screen with AppManager so the finishActivity and finishAllActivity calls
        // below can close it.
        AppManager.getAppManager().addActivity(this);
        change_text = findViewById(R.id.change_text);
        phone = findViewById(R.id.phone);
        reason = findViewById(R.id.reason);
        reason.setVisibility(View.GONE);
        time = findViewById(R.id.time);
        time_droptext = findViewById(R.id.time_droptext);
        time_droptext.setVisibility(View.VISIBLE);
        time.setOnClickListener(this);
        // Stays disabled because the first countdown starts at the end of this method.
        time.setEnabled(false);


        // Requires the launching intent to carry extras; a missing "phone" key yields an empty
        // string, and the same lookup is repeated for each request below.
        phone.setText(getIntent().getExtras().getString("phone", ""));


        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
        change_text.setOnClickListener(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        verifyCodeView = findViewById(R.id.verify_code_view);

        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The filled code and the phone are sent for login, and the reply is handled in
                // onSuccess or onError.
                NetWorkUtil.CodeLogin(CodeLoginActivity.this, getIntent().getExtras().getString("phone", ""), verifyCodeView.getEditContent(), CodeLoginActivity.this);
                // Toggles the keyboard state rather than forcing it hidden.
                softgo();
            }

            @Override
            public void invalidContent() {

            }
        });


        // Type 1 is the code kind passed by this screen; the reply, if it is an
        // UpdatePasswordBean, is handled at the end of onSuccess.
        NetWorkUtil.SendCode(this,getIntent().getExtras().getString("phone", ""),1,this);
        // The first tick runs one second later and shows "59s".
        handler.sendEmptyMessageDelayed(100,1000);
    }


    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler no longer touches this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void softgo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm != null) {
            //切换软键盘的显示状态
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_codelogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.change_text:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                // Closes every screen AppManager tracks after the password-login screen is started
                // with type 1.
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.time:
                // Only reachable once the countdown has ended and re-enabled the button; the
                // counter is reset before the chain is restarted.
                time.setEnabled(false);
                TotleTime=59;
                handler.sendEmptyMessageDelayed(100,1000);
                NetWorkUtil.SendCode(this,getIntent().getExtras().getString("phone", ""),1,this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {
        // This reply only follows the profile fetch made for a user id not yet in "loginlist".
        if(data instanceof UserInforBean){
            userInforBean=(UserInforBean)data;
            if(userInforBean.isSuccess()){
                // A profile with both age and basicEnglish at 0 is sent to the
                // personal-information page. A failed fetch still goes to MainActivity.
                if(userInforBean.getData().getAge()==0&&userInforBean.getData().getBasicEnglish()==0) {
                    intent = new Intent(CodeLoginActivity.this, PersonInformationActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }else{
                    intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            }else{
                intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            }
            // Runs after navigation in every UserInforBean case, whether or not the fetch
            // succeeded.
            NetWorkUtil.PostDeiveToken(getApplicationContext(),this);
        }
        if (data instanceof LoginSuccessBean) {
            bean = (LoginSuccessBean) data;
            if (bean.isSuccess()) {
                UserSession user;
                // The session is saved under "user" and its token under "save_token" before any
                // navigation.
                user = new UserSession(bean.getData().getInfo());
                user.phone = getIntent().getExtras().getString("phone", "");
                SharedPreferencesUtil.putBean(this, "user", user);
                SharedPreferencesUtil.putString(CodeLoginActivity.this, "save_token", user.token);
                // Webtype 3 makes the screen close itself and LoginActivity after clearing the
                // flag, without visiting "loginlist".
                if(LoginActivity.Webtype==3){
                    LoginActivity.Webtype=0;
                    AppManager.getAppManager().finishActivity(CodeLoginActivity.this);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                }else{
                    Gson gson=new Gson();
                    // "loginlist" is a JSON array of user ids that have logged in on this device;
                    // an empty value starts a new list with this id.
                    if(TextUtils.isEmpty(SharedPreferencesUtil.getString(this,"loginlist",""))){
                        Loginname=new ArrayList<>();
                        Loginname.add(user.userid);
                        SharedPreferencesUtil.putString(CodeLoginActivity.this,"loginlist",gson.toJson(Loginname));
                        NetWorkUtil.GetUser_Infor(this,this);
                    }else{
                        Loginname = gson.fromJson(SharedPreferencesUtil.getString(this,"loginlist",""), new TypeToken<List<String>>() {}.getType());
                        // For example, with ["a","b"] and id "a", index 0 matches and MainActivity
                        // opens. With id "c", no index matches, and at index 1 (the last) "c" is
                        // appended, saved and its profile fetched.
                        for (int i = 0; i < Loginname.size(); i++) {
                            if(user.userid.equals(Loginname.get(i))){
                                intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                AppManager.getAppManager().finishAllActivity();
                                break;
                            }else{
                                if(i==Loginname.size()-1){
                                    Loginname.add(user.userid);
                                    SharedPreferencesUtil.putString(CodeLoginActivity.this,"loginlist",gson.toJson(Loginname));
                                    NetWorkUtil.GetUser_Infor(this,this);
                                    break;
                                }
                            }
                        }
                    }
                }
            }else{
               Tool.ShowToast(this,bean.getMsg());
            }
        }
        // Code "516" shows the server message; any other code reports the "Login_GetCode" event
        // through Tool.Point.
        if(data instanceof UpdatePasswordBean){
            ubean=(UpdatePasswordBean)data;
            if("516".equals(ubean.getCode())){
                Tool.ShowToast(CodeLoginActivity.this,ubean.getMsg());
            }else{
                Tool.Point(CodeLoginActivity.this,"Login_GetCode");
            }

        }

    }

    @Override
    public void onError(String code) {
        // Shows the failure text; the countdown is left as it is.
        Tool.ShowToast(CodeLoginActivity.this,code);
    }

    @Override
    public void closeRefresh() {

    }

}
