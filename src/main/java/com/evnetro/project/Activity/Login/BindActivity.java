/*
 * Binds a phone number through NetWorkUtil.WX_LoginBindPhone using Contants.openId. A text watcher
 * enables or disables the code and submit buttons through ControlText as the number is typed. A
 * Handler counts down one second at a time before a new code can be requested. onSuccess handles
 * two response types in turn: it saves a successful login result to SharedPreferences and, for a
 * user id not yet in the stored "loginlist", fetches the user info. That info response then
 * chooses between the profile form and the main screen.
 */
package com.evnetro.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.PersonInformation.PersonInformationActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.TDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BindActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back;
    private TextView get_code, submit, title;
    private EditText phone_edittext, code_edittext;
    private View heardline;
    private Intent intent;
    /**
     * Seconds left in the resend countdown; it is reset to 60 on each code request and decremented
     * once per handler tick.
     */
    private int Totletime = 60;
    private LoginSuccessBean loginSuccessBean;
    private UserInforBean userInforBean;
    /**
     * User ids that have completed this login before, kept in SharedPreferences as a JSON array
     * under "loginlist".
     */
    private ArrayList<String> Loginname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        heardline = (View) findViewById(R.id.heardline);
        heardline.setVisibility(View.GONE);
        setTitle("");
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        get_code = (TextView) findViewById(R.id.get_code);
        get_code.setOnClickListener(this);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        code_edittext = (EditText) findViewById(R.id.code_edittext);
        phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The buttons are enabled only when exactly 11 characters are present and
                // TDevice.isMobileNO1 accepts them. Any other input disables both buttons and
                // stops a running countdown through ControlText(0).
                if (s.length() == 11) {
                    if (TDevice.isMobileNO1(phone_edittext.getText().toString())) {
                        ControlText(1);
                    } else {
                        ControlText(0);
                    }
                } else {
                    ControlText(0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * States: 0 disables both buttons and removes pending ticks, 1 enables both, 2 schedules the
     * first countdown tick one second later, and 3 re-enables get_code with a resend label once
     * the countdown ends.
     */
    private void ControlText(int current) {
        if (current == 0) {
            get_code.setText(getResources().getString(R.string.get_YZM_text));
            get_code.setTextColor(getResources().getColor(R.color.color3));
            get_code.setEnabled(false);
            submit.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
            submit.setTextColor(getResources().getColor(R.color.color3));
            submit.setEnabled(false);

            myhandler.removeMessages(1);
        } else if (current == 1) {
            get_code.setText(getResources().getString(R.string.get_YZM_text));
            get_code.setTextColor(getResources().getColor(R.color.color1));
            get_code.setEnabled(true);
            submit.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
            submit.setTextColor(getResources().getColor(R.color.color1));
            submit.setEnabled(true);

        } else if (current == 2) {
            myhandler.sendEmptyMessageDelayed(1, 1000);
        } else if (current == 3) {
            get_code.setText(getResources().getString(R.string.get_recycle_text));
            get_code.setTextColor(getResources().getColor(R.color.color1));
            get_code.setEnabled(true);

        }

    }

    /**
     * Each message 1 shows the remaining seconds, decrements Totletime and posts the next tick a
     * second later. Starting from 60, the label runs from 60 down to 1, and the tick after that
     * hands over to ControlText(3).
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (Totletime > 0) {
                        get_code.setText(Totletime + getResources().getString(R.string.count_recycle_text));
                        get_code.setTextColor(getResources().getColor(R.color.color1));
                        get_code.setEnabled(false);

                        Totletime--;
                        myhandler.sendEmptyMessageDelayed(1, 1000);

                    } else {
                        myhandler.removeMessages(1);
                        ControlText(3);

                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
            // does nothing.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so that none runs against the views of a destroyed activity.
        myhandler.removeCallbacksAndMessages(null);
        myhandler = null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.get_code:
                // get_code is disabled at once so repeated taps cannot send several requests
                // before the first countdown tick disables it again.
                get_code.setEnabled(false);
                NetWorkUtil.SendCode(this, phone_edittext.getText().toString(), 1, this);
                // The countdown restarts from 60 for every request.
                Totletime = 60;
                ControlText(2);
                Tool.ShowToast(this, getResources().getString(R.string.YZM_send_text));
                break;
            case R.id.submit:
                // Sends the typed number, the typed code and Contants.openId; the reply is handled
                // by onSuccess or onError.
                NetWorkUtil.WX_LoginBindPhone(this, phone_edittext.getText().toString(), code_edittext.getText().toString(), Contants.openId, this);
                break;

        }
    }

    @Override
    public void onSuccess(Object object) {
        // Handles the user info reply. A successful reply with both age and BasicEnglish at 0
        // opens PersonInformationActivity. Any other successful reply, and any unsuccessful one,
        // opens MainActivity. In every case all activities tracked by AppManager are then
        // finished.
        if (object instanceof UserInforBean) {
            userInforBean = (UserInforBean) object;
            if (userInforBean.isSuccess()) {
                if (userInforBean.getData().getAge() == 0 && userInforBean.getData().getBasicEnglish() == 0) {
                    intent = new Intent(this, PersonInformationActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            } else {
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            }

        }
        if (object instanceof LoginSuccessBean) {
            loginSuccessBean = (LoginSuccessBean) object;
            if (loginSuccessBean.isSuccess()) {
                // The session is stored as a bean under "user" and its token under "save_token",
                // before any navigation happens.
                UserSession userSession = new UserSession(loginSuccessBean.getData().getInfo());
                // 保存用户信息
                SharedPreferencesUtil.putBean(this, "user", userSession);
                SharedPreferencesUtil.putString(this, "save_token", userSession.token);
                // When LoginActivity.Webtype is 3, it is reset to 0 and only this activity and
                // LoginActivity are finished, with no loginlist check and no new screen started.
                if (LoginActivity.Webtype == 3) {
                    LoginActivity.Webtype = 0;
                    AppManager.getAppManager().finishActivity(this);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                } else {
                    Gson gson = new Gson();
                    // When "loginlist" is missing or empty it becomes a one-element JSON array
                    // with this user id, and the user info is fetched to pick the next screen.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "loginlist", ""))) {
                        Loginname = new ArrayList<>();
                        Loginname.add(userSession.userid);
                        String loginlist = gson.toJson(Loginname);
                        SharedPreferencesUtil.putString(this, "loginlist", loginlist);
                        NetWorkUtil.GetUser_Infor(this, this);
                    } else {
                        Loginname = gson.fromJson(SharedPreferencesUtil.getString(this, "loginlist", ""), new TypeToken<List<String>>() {
                        }.getType());
                        // Scans the stored ids: a match goes straight to MainActivity. Reaching
                        // the last element without a match appends the id, saves the list and
                        // fetches the user info. Example: with stored ["a","b"] and user "c", both
                        // indexes miss, and at i=1, the last index, "c" is added.
                        for (int i = 0; i < Loginname.size(); i++) {
                            if (userSession.userid.equals(Loginname.get(i))) {
                                intent = new Intent(this, MainActivity.class);
                                startActivity(intent);
                                AppManager.getAppManager().finishAllActivity();
                                break;
                            } else {
                                if (i == Loginname.size() - 1) {
                                    Loginname.add(userSession.userid);
                                    String loginlist = gson.toJson(Loginname);
                                    SharedPreferencesUtil.putString(this, "loginlist", loginlist);
                                    NetWorkUtil.GetUser_Infor(this, this);
                                    break;
                                }
                            }
                        }
                    }

                }
            } else {
                // An unsuccessful login shows the server's message as a toast and leaves the user
                // on this screen.
                Tool.ShowToast(this, loginSuccessBean.getMsg());
            }
        }

    }

    @Override
    public void onError(String error) {
        Tool.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
}
