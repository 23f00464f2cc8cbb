/*
 * Screen where the user changes their password; it is opened from SettingUpdatePasswordActivity.
 * The form, eye-icon toggles and enable rules mirror the create-password screen: both fields must
 * pass HttpUtils.isCountPlusA and be 6 to 10 characters before submit is enabled. On submit, equal
 * fields send the stored phone and HttpUtils.MD5 of the password through
 * NetWorkUtil.UpdataPassword. A successful reply opens LoginActivity and finishes every activity
 * registered with AppManager, so the user continues from the login screen.
 */
package com.evnetro.project.Activity.Setting;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class SettingPasswordDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView next;
    private ImageView back;
    private TextView title;
    private UserSession user;
    private ImageView passwordimage, repasswordimage;
    /**
     * True while the password field is masked; each tap on passwordimage flips it and swaps the
     * icon.
     */
    private boolean Passwordflag = true;
    /**
     * Masked state of the confirmation field, kept apart from Passwordflag so each eye icon
     * toggles only its own field.
     */
    private boolean Passwordflag1 = true;
    private EditText login_password_edittext, login_repassword_edittext;
    /**
     * Mismatch label, hidden until a submit finds the two fields different.
     */
    private TextView reason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassworddetail;
    }

    @Override
    public void onClick(View v) {
        // Every id handled here was registered with this listener in initEventAndData; any other
        // view falls through the switch without effect.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Plain case-sensitive equality. The length rules are not rechecked here because
                // the button is only enabled once both watchers accept the fields.
                if (login_password_edittext.getText().toString().equals(login_repassword_edittext.getText().toString())) {
                    reason.setVisibility(View.INVISIBLE);
                    // Only the update event is recorded here, before the request is sent.
                    Tools.Point(SettingPasswordDetailActivity.this, "Account_Update_Password");
                    // The confirmation text is used only for the comparison; the reply comes back
                    // through onSuccess or onError.
                    NetWorkUtil.UpdataPassword(SettingPasswordDetailActivity.this, user.phone, HttpUtils.MD5(login_password_edittext.getText().toString()), this);
                } else {
                    reason.setVisibility(View.VISIBLE);
                    // Shows the mismatch message, and no request is made.
                    reason.setText("密码和确认密码不一致！");
                }
                break;
            case R.id.passwordimage:
                if (Passwordflag) {
                    // Reveals the password. The cursor is then moved to the end so typing
                    // continues after the last character once the input type changes.
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag = false;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                } else {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag = true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                }
                break;
            case R.id.repasswordimage:
                if (Passwordflag1) {
                    // Same reveal-and-mask toggle for the confirmation field, driven by
                    // Passwordflag1.
                    login_repassword_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag1 = false;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                } else {
                    login_repassword_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag1 = true;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                }
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Adding this screen to AppManager lets finishAllActivity in onSuccess close it along with
        // the other registered screens.
        AppManager.getAppManager().addActivity(this);
        user = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.password_re_text));
        passwordimage=(ImageView)findViewById(R.id.passwordimage);
        repasswordimage=(ImageView)findViewById(R.id.repasswordimage);
        reason=(TextView)findViewById(R.id.reason);
        // INVISIBLE keeps the label's space in the layout, so the fields do not move when a
        // mismatch is reported.
        reason.setVisibility(View.INVISIBLE);
        login_password_edittext=(EditText)findViewById(R.id.login_password_edittext);
        passwordimage.setOnClickListener(this);
        repasswordimage.setOnClickListener(this);
        login_repassword_edittext=(EditText)findViewById(R.id.login_repassword_edittext);
        // The button is fetched again, labelled with the submit string and disabled until a
        // watcher accepts both fields.
        next = (TextView) findViewById(R.id.next);
        next.setText(getResources().getString(R.string.submit));
        next.setEnabled(false);
        next.setOnClickListener(this);
        // s is the password field's own text, so the s.length() and getText() checks below read
        // the same string. Together they require 6 to 10 characters before the confirmation
        // field's range is checked.
        login_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If either field fails HttpUtils.isCountPlusA, the button is disabled with the
                // plain background whatever the lengths are.
                if(HttpUtils.isCountPlusA(login_password_edittext)&&HttpUtils.isCountPlusA(login_repassword_edittext)){
                    if (s.length()>=6&&login_password_edittext.getText().toString().length()<=10) {
                        // Example: password of 7 and confirmation of 11 lands in this else and
                        // disables the button; confirmation of 10 would enable it.
                        if ( login_repassword_edittext.getText().toString().length()>=6&&login_repassword_edittext.getText().toString().length()<=10) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        }
                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    }
                }else{
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }

            }
        });
        // Mirror watcher for the confirmation field, where s is that field's text, so editing
        // either field re-evaluates the same rule.
        login_repassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(HttpUtils.isCountPlusA(login_password_edittext)&&HttpUtils.isCountPlusA(login_repassword_edittext)) {
                    // Example: confirmation of 6 with a password of 4 fails the inner check and
                    // keeps the button disabled.
                    if (s.length()>=6&&login_repassword_edittext.getText().toString().length()<=10) {
                        if (login_password_edittext.getText().toString().length()>=6&&login_password_edittext.getText().toString().length()<=10) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        }

                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    }
                }else{
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }
            }
        });
    }

    /**
     * Holds the latest UpdatePasswordBean reply.
     */
    private UpdatePasswordBean bean;

    @Override
    public void onSuccess(Object object) {
        // Replies of any other type are ignored.
        if (object instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) object;
            if (bean.isSuccess()) {
                // Login is started first, with extra "type" set to 1. The call to
                // finishAllActivity then closes the screens registered with AppManager, including
                // this one and the account screen that opened it.
                Intent intent = new Intent(SettingPasswordDetailActivity.this, LoginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            } else {
                // Failure keeps the user on this form and shows the server's message.
                Tools.ShowToast(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String error) {
        // A request error is shown as a toast; the fields and button keep their state.
        Tools.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
}
