/*
 * Lets the signed-in account set a password by typing it twice and tapping the submit button; a
 * passing pair goes to NetWorkUtil.UpdataPassword together with the account's phone. The two text
 * watchers only swap the button background between an active and an inactive drawable and never
 * block the tap, so onClick repeats every check and writes any error into reason. The server reply
 * comes back through the RetrofitListener callbacks: success records a "password" flag in shared
 * preferences and closes the screen. Eye icons switch each field between hidden and visible text,
 * with one boolean per field tracking the state.
 */
package com.evnetro.project.Activity.Information.Settings;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class SettingCreatPasswordActivity extends BaseActivity implements View.OnClickListener,RetrofitListener {
    private ImageView back;
    private TextView title;
    private TextView next;
    /**
     * Read once in initEventAndData from the "user" shared-preference entry; its phone is both
     * displayed and sent with the request.
     */
    private UserSession user;
    private EditText login_password_edittext;
    private EditText login_repassword_edittext;
    /**
     * Error label starts INVISIBLE, so its space stays reserved; a failed submit tap makes it
     * VISIBLE with a message, and a passing tap hides it again.
     */
    private TextView reason;
    private TextView account_text;
    /**
     * true means the first field currently hides its text, matching its starting state; each tap
     * on passwordimage flips it. Passwordflag1 does the same for the repeat field.
     */
    private boolean Passwordflag = true;
    private boolean Passwordflag1 = true;
    private ImageView passwordimage;
    private ImageView repasswordimage;
    /**
     * Holds the last UpdatePasswordBean received in onSuccess.
     */
    private UpdatePasswordBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingcreatpassword;
    }

    @Override
    protected void initEventAndData() {
        // Registers this screen with AppManager, whose finishActivity() the back button calls.
        AppManager.getAppManager().addActivity(this);
        // Assumes a UserSession was saved under "user"; a null result would fail below at
        // user.phone.
        user = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        account_text = (TextView) findViewById(R.id.account_text);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        setTitle(getResources().getString(R.string.auccnt_manager_text));
        passwordimage = (ImageView) findViewById(R.id.passwordimage);
        repasswordimage = (ImageView) findViewById(R.id.repasswordimage);
        reason = findViewById(R.id.reason);
        reason.setVisibility(View.INVISIBLE);
        login_password_edittext = (EditText) findViewById(R.id.login_password_edittext);
        passwordimage.setOnClickListener(this);
        repasswordimage.setOnClickListener(this);
        login_repassword_edittext = (EditText) findViewById(R.id.login_repassword_edittext);
        next = (TextView) findViewById(R.id.next);
        // The button label is set here to the create-password string, so the layout's own text is
        // replaced.
        next.setText(getResources().getString(R.string.Creat_password));
        next.setOnClickListener(this);
        account_text.setText(user.phone);
        // Re-evaluates the button look after each edit of the repeat field; here s is the repeat
        // field's text.
        login_repassword_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Active only when both fields pass HttpUtils.isCountPlusA and both lengths lie in
                // 6..10 inclusive. Example: a first field of 8 characters and a repeat of 5 gives
                // the inactive drawable; typing a sixth repeat character switches it to active,
                // and an eleventh switches it back.
                if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                    if (s.length()>= 6 && s.length() <= 10) {
                        if (login_password_edittext.getText().toString().length() >= 6 && login_password_edittext.getText().toString().length() <= 10){
                            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                        }else {
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    } else {
                        next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                    }
                } else {
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }

            }
        });
        // Mirror of the watcher above for the first field, so editing either field applies the
        // same rule; here s is the first field's text and the repeat length is read directly.
        login_password_edittext .addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                    if (s.length()>= 6 && s.length() <= 10) {
                        if (login_repassword_edittext.getText().toString().length() >= 6 && login_repassword_edittext.getText().toString().length() <= 10){
                            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                        }else {
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    } else {
                        next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                    }
                } else {
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back, submit, and the two visibility toggles.
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.next:
                // Checks run in order: equal text, then isCountPlusA on both, then the 6..10
                // length range on both; only a pair passing all three is sent. Example: "abcdef12"
                // twice is sent; "abcdef12" and "abcdef13", both 8 long, show
                // editpasssure_err_text; "abc" twice shows editpasserr_text.
                if(login_password_edittext.getText().toString().equals(login_repassword_edittext.getText().toString())) {
                    if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                        if (login_password_edittext.getText().toString().length() >= 6 && login_password_edittext.getText().toString().length() <= 10 && login_repassword_edittext.getText().toString().length() >= 6 && login_repassword_edittext.getText().toString().length() <= 10) {
                            reason.setVisibility(View.INVISIBLE);
                            // Logs two Tool.Point events, the create and the update one, before
                            // the request goes out.
                            Tool.Point(this,"Account_Create_Password");
                            Tool.Point(this,"Account_Update_Password");
                            // Sends the HttpUtils.MD5 result of the password, not the typed text;
                            // passing this activity as the listener routes the reply to onSuccess
                            // or onError.
                            NetWorkUtil.UpdataPassword(this,user.phone,HttpUtils.MD5(login_password_edittext.getText().toString()),this);
                        } else {
                            reason.setVisibility(View.VISIBLE);
                            reason.setText(getResources().getString(R.string.editpasserr_text));
                        }
                    } else {
                        reason.setVisibility(View.VISIBLE);
                        reason.setText(getResources().getString(R.string.editpasserr_text));
                    }
                }else {
                    // Fields differ: the mismatch message appears only when both entries would
                    // otherwise be valid; a failing format or length check reports the general
                    // password error instead, so those problems take precedence.
                    if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                        if (login_password_edittext.getText().toString().length() >= 6 && login_password_edittext.getText().toString().length() <= 10 && login_repassword_edittext.getText().toString().length() >= 6 && login_repassword_edittext.getText().toString().length() <= 10) {
                            reason.setVisibility(View.VISIBLE);
                            reason.setText(getResources().getString(R.string.editpasssure_err_text));
                        } else {
                            reason.setVisibility(View.VISIBLE);
                            reason.setText(getResources().getString(R.string.editpasserr_text));
                        }
                    } else {
                        reason.setVisibility(View.VISIBLE);
                        reason.setText(getResources().getString(R.string.editpasserr_text));
                    }

                }

                break;
            case R.id.passwordimage:
                // Passwordflag true means hidden, so this tap switches to visible-password input
                // and the open-eye icon; the next tap reverses both and sets the flag back.
                if (Passwordflag) {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag = false;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                } else {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag = true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                }
                break;
            case R.id.repasswordimage:
                // Same toggle for the repeat field, driven by its own flag so the two fields
                // switch independently.
                if (Passwordflag1) {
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

    /**
     * No refresh indicator on this screen, so there is nothing to close.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        // Replies of any other type are ignored.
        if (object instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) object;
            if (bean.isSuccess()) {
                // Records under "password" that the account now has one, then closes only this
                // activity; a rejected request instead shows the server message and leaves the
                // fields for another try.
                SharedPreferencesUtil.putBoolean(this,"password",true);
                this.finish();
            }else{
                Tool.ShowToast(this,bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Request failure only shows msg; the fields, the button look and the reason label stay as
        // they were.
        Tool.ShowToast(this,msg);
    }
}
