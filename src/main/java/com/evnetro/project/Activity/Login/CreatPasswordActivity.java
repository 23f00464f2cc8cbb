/*
 * Lets the user enter a new password twice and sends it to NetWorkUtil.UpdataPassword. The submit
 * button is enabled only while both entries pass HttpUtils.isCountPlusA and are 6 to 10 characters
 * long. The first entry goes through HttpUtils.MD5 and is sent with the phone number taken from
 * the launching intent. The activity registers itself with AppManager, which the back button and
 * the result dialog use to finish every tracked activity. Replies come back through the
 * RetrofitListener callbacks, and a successful UpdatePasswordBean opens a dialog whose only button
 * leads to LoginActivity.
 */
package com.evnetro.project.Activity.Login;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.youngfeng.snake.annotations.EnableDragToClose;

/**
 * Drag-to-close comes from the com.youngfeng.snake annotation. The class is its own click listener
 * and network listener, so every button and every request reports back to methods below.
 */
@EnableDragToClose()
public class CreatPasswordActivity extends BaseActivity implements View.OnClickListener, RetrofitListener{
    private  ImageView back;
    private ImageView passwordimage,repasswordimage;
    private TextView reason;
    private EditText login_password_edittext;
    /**
     * True means the matching field is masked, and each tap on its eye icon flips it. Passwordflag
     * belongs to login_password_edittext and Passwordflag1 to login_repassword_edittext.
     */
    private boolean Passwordflag=true,Passwordflag1=true;
    private EditText login_repassword_edittext;
    private TextView next;
    private Intent intent;
    private TextView change_text;
    private ImageView change_textimage;
    /**
     * Holds the last reply to UpdataPassword after onSuccess casts it.
     */
    private UpdatePasswordBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_passwordlogin;
    }

    @Override
    protected void initEventAndData() {
        // Registering here lets AppManager.finishAllActivity, called from back and from the
        // dialog, close this screen along with the rest of the tracked stack.
        AppManager.getAppManager().addActivity(this);

        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        passwordimage=(ImageView)findViewById(R.id.passwordimage);
        repasswordimage=(ImageView)findViewById(R.id.repasswordimage);
        reason=(TextView)findViewById(R.id.reason);
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when the
        // mismatch message appears.
        reason.setVisibility(View.INVISIBLE);
        login_password_edittext=(EditText)findViewById(R.id.login_password_edittext);
        passwordimage.setOnClickListener(this);
        repasswordimage.setOnClickListener(this);

        login_repassword_edittext=(EditText)findViewById(R.id.login_repassword_edittext);
        next=(TextView)findViewById(R.id.next);
        next.setText(getResources().getString(R.string.suresumit));
        // Starts disabled because both fields are empty; only the two text watchers below turn it
        // on.
        next.setEnabled(false);
        next.setOnClickListener(this);
        change_text=(TextView)findViewById(R.id.change_text);
        change_textimage=(ImageView)findViewById(R.id.change_textimage);
        change_text.setText(getResources().getString(R.string.change_CodeLogin_text));
        change_text.setVisibility(View.GONE);
        change_textimage.setVisibility(View.GONE);
        change_text.setOnClickListener(this);
        // Each watcher re-evaluates both fields, not just its own, so editing either one can
        // enable or disable next. The rule is that both fields pass isCountPlusA and both lengths
        // fall within 6..10 inclusive. Example: password "abc123" (6) with confirm "abc12" (5)
        // keeps next disabled until a sixth character is typed into confirm.
        login_repassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (HttpUtils.isCountPlusA(login_password_edittext)&&
                        HttpUtils.isCountPlusA(login_repassword_edittext)){
                    // Length is counted in Java chars of the current text, so 10 passes and 11
                    // fails.
                    if(login_repassword_edittext.getText().toString().length()>=6 && login_repassword_edittext.getText().toString().length()<=10){
                        if(login_password_edittext.getText().toString().length()>=6 && login_password_edittext.getText().toString().length()<=10) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                        }else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    }else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                    }

                }else {
                    // This branch also covers either field failing isCountPlusA, whatever its
                    // length.
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
            }
        });

        // Mirrors the watcher above with the two length checks in the other order, so any pair of
        // texts gives the same outcome.
        login_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (HttpUtils.isCountPlusA(login_password_edittext)&&
                        HttpUtils.isCountPlusA(login_repassword_edittext)){
                    if(login_password_edittext.getText().toString().length()>=6&&login_password_edittext.getText().toString().length()<=10){
                        if(login_repassword_edittext.getText().toString().length()>=6 && login_repassword_edittext.getText().toString().length()<=10) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                        }else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    }else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                    }

                }else {
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Goes to MainActivity and then clears every activity AppManager tracks, instead
                // of returning to the previous screen.
                intent=new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.passwordimage:
                // A true flag means masked: switch to visible-password input and the shown-eye
                // icon, then clear the flag. The else branch restores masking.
                if(Passwordflag){
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag=false;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    // Moving the selection to the text length keeps the cursor at the end after
                    // the input type changes.
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                }else {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag=true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                }
                break;
            case R.id.repasswordimage:
                if(Passwordflag1){
                    login_repassword_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag1=false;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                }else {
                    login_repassword_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag1=true;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                }
                break;
            case R.id.next:
                // Matching uses exact string equality, so case and spaces count. Both fields are
                // already within 6..10 characters, because next is only clickable then.
                if(login_password_edittext.getText().toString().equals(login_repassword_edittext.getText().toString())){
                    reason.setVisibility(View.INVISIBLE);
                   // The phone number comes from the intent's "phone" extra, or an empty string if
                   // that key is absent. Only the result of HttpUtils.MD5 on the password is
                   // passed, and the reply arrives at onSuccess or onError.
                   NetWorkUtil.UpdataPassword(this,getIntent().getExtras().getString("phone",""), HttpUtils.MD5(login_password_edittext.getText().toString()),this);
                }else {
                    reason.setVisibility(View.VISIBLE);
                    // No request is sent in this case. The message stays until a later tap on next
                    // finds the fields matching and hides it.
                    reason.setText("密码和确认密码不一致！");
                }
                break;

        }
    }
    /**
     * Builds a centered dialog from create_passwordresult_popwindow that spans the display width.
     * Touching outside does not close it, so its goback button is the way out.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View dialogView = mLayoutInflater.inflate(R.layout.create_passwordresult_popwindow,
                null);
        dialog.setContentView(dialogView);
        TextView goback=(TextView)dialogView.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                intent=new Intent(CreatPasswordActivity.this,LoginActivity.class);
                // LoginActivity receives type 1 as an extra; finishAllActivity then closes the
                // tracked stack, including this screen.
                intent.putExtra("type",1);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            }
        });
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is read from the default display in pixels, and lp.y shifts the window by 20
        // from its centered position.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object o) {
        // Only UpdatePasswordBean replies are handled and other objects are ignored. When
        // isSuccess is false, the server's message is shown as a toast instead of the dialog.
        if(o instanceof UpdatePasswordBean){
            bean=(UpdatePasswordBean)o;
            if(bean.isSuccess()){
                showDialog();
            }else {
                Tool.ShowToast(this,bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Request failures appear as a toast with msg. The form keeps its contents, so the user
        // can tap next again.
        Tool.ShowToast(this,msg);
    }
}
