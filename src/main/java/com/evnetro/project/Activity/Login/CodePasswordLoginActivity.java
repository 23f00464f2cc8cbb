/*
 * Verifies the phone number passed in the "phone" extra with an SMS code before a new password is
 * set. It requests a type-2 code, then logs in with the code once all digits are entered. On
 * success it stores the session and replaces itself with CreatPasswordActivity, passing the phone
 * along. A 60-second resend countdown runs on the Handler through message 200. The send-code reply
 * and errors decide whether that countdown restarts or the button is re-enabled.
 */
package com.evnetro.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.VerifyCodeView;
import com.youngfeng.snake.annotations.EnableDragToClose;

/* *
 * 文件名：输入验证码进入修改密码页面

 * 类说明：这个页面的验证码输入完成后直接调登录的接口，登录成功后进入设置密码页面。

 * */
@EnableDragToClose()
public class CodePasswordLoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView change_text;
    private TextView phone;
    private Intent intent;
    private VerifyCodeView verifyCodeView;
    private TextView time_droptext;
    private TextView reason;
    private ImageView change_textimage;
    private LoginSuccessBean bean;
    private TextView time;
    private UpdatePasswordBean ubean;

    /**
     * Countdown in seconds; it is reset to 60 only when it reaches zero, not when the countdown is
     * restarted.
     */
    private int TotleTime=60;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 200 shows the remaining seconds and reposts itself after one second.
            // The tick at zero re-enables the button and resets the counter.
            if(msg.what==200){
                if(TotleTime>0){
                    time.setText(TotleTime+"s");
                    time.setEnabled(false);
                    time.setTextColor(getResources().getColor(R.color.color8));
                    time.setTextSize(16);
                    time_droptext.setVisibility(View.VISIBLE);
                    TotleTime--;
                    handler.sendEmptyMessageDelayed(200,1000);
                }else{
                    time.setEnabled(true);
                    TotleTime=60;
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
        AppManager.getAppManager().addActivity(this);
        change_text = findViewById(R.id.change_text);
        change_textimage = findViewById(R.id.change_textimage);
        phone = findViewById(R.id.phone);
        reason = findViewById(R.id.reason);
        reason.setVisibility(View.GONE);
        time = findViewById(R.id.time);
        time_droptext = findViewById(R.id.time_droptext);
        time_droptext.setVisibility(View.VISIBLE);
        // Unlike the code-login screen, the button is not disabled here; the first tick disables
        // it one second later.
        time.setOnClickListener(this);


        phone.setText(getIntent().getExtras().getString("phone", ""));


        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
        change_text.setVisibility(View.GONE);
        change_text.setOnClickListener(this);
        change_textimage.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        // Type 2 is the code kind passed by this screen; the reply comes back as an
        // UpdatePasswordBean in onSuccess.
        NetWorkUtil.SendCode(this,getIntent().getExtras().getString("phone", ""),2,this);

        verifyCodeView = findViewById(R.id.verify_code_view);

        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // No keyboard handling here; the reply is handled in onSuccess or onError.
                NetWorkUtil.CodeLogin(CodePasswordLoginActivity.this, getIntent().getExtras().getString("phone", ""), verifyCodeView.getEditContent(), CodePasswordLoginActivity.this);
            }

            @Override
            public void invalidContent() {

            }
        });
        // Starts the first countdown independently of the send-code reply, which may restart it.
        handler.sendEmptyMessageDelayed(200,1000);
    }


    @Override
    protected void onDestroy() {
        // Removes pending ticks so none run against destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_codepasswordlogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.time:
                // The button is only disabled here; the countdown restarts when the send-code
                // reply arrives in onSuccess.
                time.setEnabled(false);
                NetWorkUtil.SendCode(this,getIntent().getExtras().getString("phone", ""),2,this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof LoginSuccessBean) {
            bean = (LoginSuccessBean) data;
            if (bean.isSuccess()) {
                UserSession user;
                // The session and token are stored as on the code-login screen, then this screen
                // finishes so back does not return to code entry.
                user = new UserSession(bean.getData().getInfo());
                user.phone = getIntent().getExtras().getString("phone", "");
                SharedPreferencesUtil.putBean(this, "user", user);
                SharedPreferencesUtil.putString(CodePasswordLoginActivity.this, "save_token", user.token);
                intent=new Intent(this,CreatPasswordActivity.class);
                intent.putExtra("phone",getIntent().getExtras().getString("phone", ""));
                startActivity(intent);
                finish();
            }else{
               Tool.ShowToast(CodePasswordLoginActivity.this,bean.getMsg());
            }
        }
        if(data instanceof UpdatePasswordBean) {
            ubean =(UpdatePasswordBean)data;
            // Code "516" shows the server message and re-enables the button only when no tick is
            // pending, so a running countdown keeps control.
            if("516".equals(ubean.getCode())){
                Tool.ShowToast(CodePasswordLoginActivity.this,ubean.getMsg());
                if(!handler.hasMessages(200)){
                    time.setEnabled(true);
                }
            }else{
                // Removing first keeps a single tick chain. The counter keeps its current value,
                // so a restart mid-count resumes from the remaining seconds.
                handler.removeMessages(200);
                handler.sendEmptyMessageDelayed(200,1000);
            }
        }

    }

    @Override
    public void onError(String code) {
        Tool.ShowToast(CodePasswordLoginActivity.this,code);
        // Re-enables the button after a failure only if no countdown is running, so another code
        // can be requested.
        if(!handler.hasMessages(200)){
            time.setEnabled(true);
        }
    }

    @Override
    public void closeRefresh() {

    }

}
