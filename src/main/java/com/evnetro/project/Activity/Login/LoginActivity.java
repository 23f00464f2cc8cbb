/*
 * Runs the phone sign-in screen with three paths: code login, which hands the number to
 * CodeLoginActivity; password login, which sends the number and an MD5 hash of the password
 * through NetWorkUtil; and WeChat login, whose code arrives as an EventBus message. Every network
 * result comes back through onSuccess as a typed bean, and an instanceof chain picks the branch.
 * The fields isCode (login mode), Checktype (agreement box) and Accountbean (latest account
 * check), plus the "agreeFlag" preference, are shared by the click handler, the text watchers and
 * Checkphone, which together decide whether the next button is enabled. After a successful login
 * the session is saved, and a stored "loginlist" of user ids decides whether to fetch user info
 * first or open MainActivity directly.
 */
package com.evnetro.project.Activity.Login;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.project.Activity.PersonInformation.PersonInformationActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.MessageEvent;
import com.evnetro.project.Beans.AccountTestBean;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.Beans.WXSuccessBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.Controller2;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.Views.DelEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NetWorkUtil calls that pass this activity as the listener report back through onSuccess, onError
 * and closeRefresh below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private LinearLayout wx_L;
    private ImageView wxLogin;
    private LinearLayout serverce_L;
    private ImageView back;
    /**
     * Set from the account check's HasPassword value. It decides whether tapping next in password
     * mode sends the login request or opens the create-password dialog. Because the field is
     * static, the value outlives this activity instance.
     */
    public static boolean isPasswordflag = true;

    private LinearLayout password_L;
    private ImageView passwordimage;
    private EditText login_password_edittext;

    private TextView login_checktext, login_checktext1, login_checktext2, change_text;
    private ImageView login_checkimage;
    /**
     * True while the agreement box is ticked. Every path that enables the next button requires it.
     */
    private boolean Checktype = false;
    private DelEditText login_phone_edittext;
    /**
     * True means verification-code mode and false means password mode. The first value comes from
     * the "type" extra, and the change_text link or an unregistered-account result changes it
     * later.
     */
    private boolean isCode = true;
    private TextView reason, next;
    /**
     * True while the password text is masked. passwordimage toggles it.
     */
    private boolean Passwordflag = true;
    public int type; //判断从其他页面过来
    /**
     * When this value is 3, a successful login finishes only this activity instead of routing to
     * the main screen. It is then reset to 0.
     */
    public static int Webtype;//判断从web页面过来
    private Intent intent;
    private Dialog dialog;
    private TextView sure;
    private WXSuccessBean wxSuccessBean;
    private UserInforBean userInforBean;
    private ArrayList<String> Loginname;
    private AccountTestBean Accountbean;
    private LoginSuccessBean loginbean;
    private boolean offo = true;
    /**
     * Blocks a second WeChat authorisation while one is pending. It is cleared only when a
     * WXSuccessBean result arrives.
     */
    private Boolean WXflag = true;
    private UpdatePasswordBean ubean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        // Pauses any background music that the shared player is running before the login screen is
        // used.
        if (MusicPlayService.player != null) {
            MusicPlayService.player.pause();
        }


        // The registration lets onMoonEvent receive the WeChat authorisation code. onDestroy
        // removes it.
        EventBus.getDefault().register(this);
        // Registering with AppManager means finishAllActivity after a login also closes this
        // screen.
        AppManager.getAppManager().addActivity(this);
        // The launching Intent must carry extras. Otherwise getExtras() returns null and the call
        // fails. A type of 0 selects code mode and 1 selects password mode. Any other value keeps
        // the default code mode.
        type = getIntent().getExtras().getInt("type", 0);
        Webtype = getIntent().getExtras().getInt("web", 0);
        if (type == 0) {
            isCode = true;
        } else if (type == 1) {
            isCode = false;

        }

        wx_L = (LinearLayout) findViewById(R.id.wx_L);
        // INVISIBLE hides the WeChat row but keeps the layout space it takes up when the WeChat
        // app is absent.
        if (PayMethod.isWxAppInstalled(LoginActivity.this)) {
            wx_L.setVisibility(View.VISIBLE);
        } else {
            wx_L.setVisibility(View.INVISIBLE);
        }
        wxLogin = (ImageView) findViewById(R.id.wxLogin);
        serverce_L = (LinearLayout) findViewById(R.id.serverce_L);
        serverce_L.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.GONE);


        password_L = (LinearLayout) findViewById(R.id.password_L);
        passwordimage = (ImageView) findViewById(R.id.passwordimage);
        passwordimage.setOnClickListener(this);
        passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
        login_password_edittext = (EditText) findViewById(R.id.login_password_edittext);

        login_checktext = (TextView) findViewById(R.id.login_checktext);
        login_checktext.setOnClickListener(this);
        login_checktext1 = (TextView) findViewById(R.id.login_checktext1);
        login_checktext1.setOnClickListener(this);
        login_checktext2 = (TextView) findViewById(R.id.login_checktext2);
        login_checktext2.setOnClickListener(this);
        login_checkimage = (ImageView) findViewById(R.id.login_checkimage);
        login_checkimage.setOnClickListener(this);
        login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.loginuncheckicon));
        login_phone_edittext = (DelEditText) findViewById(R.id.login_phone_edittext);

        reason = (TextView) findViewById(R.id.reason);

        next = (TextView) findViewById(R.id.next);
        // Next starts disabled. Only the watchers or Checkphone enable it, once the number, the
        // agreement box and, in password mode, the password all qualify.
        next.setEnabled(false);
        next.setOnClickListener(this);
        change_text = (TextView) findViewById(R.id.change_text);
        // change_text always offers the mode that is not currently active. The password row is
        // shown only in password mode.
        if (isCode == true) {
            password_L.setVisibility(View.INVISIBLE);
            change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
        } else {
            password_L.setVisibility(View.VISIBLE);
            change_text.setText(getResources().getString(R.string.change_CodeLogin_text));

        }
        change_text.setOnClickListener(this);

        login_phone_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account check runs each time the field reaches exactly 11 characters and
                // passes TDevice.isMobileNO1. Its answer arrives later as an AccountTestBean. The
                // enablement logic below mirrors Checkphone. Example: "13800000000" with the box
                // ticked in code mode enables next. In password mode with an empty password, next
                // stays disabled.
                if (s.length() == 11) {
                    if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {
                        NetWorkUtil.TestAccount(LoginActivity.this, login_phone_edittext.getText().toString(), LoginActivity.this);
                        if (Checktype == true) {
                            if (isCode == true) {
                                next.setEnabled(true);
                                next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                            } else {
                                if (login_password_edittext.getText().toString().length() > 0) {
                                    next.setEnabled(true);
                                    next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                                } else {
                                    next.setEnabled(false);
                                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                                }
                            }
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    } else {
                        // An invalid 11-character number shows the hint but leaves the next
                        // button's current state unchanged.
                        reason.setVisibility(View.VISIBLE);
                        reason.setText("请输入正确手机号");
                    }
                } else {
                    // Any length other than 11 hides the hint and disables next, so shortening the
                    // number after it was valid turns the button off again.
                    reason.setVisibility(View.INVISIBLE);
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
            }
        });
        login_password_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when the password is non-empty, the phone is valid and 11
                // characters long, and the box is ticked. isCode is not checked here because the
                // password field is cleared on every switch to code mode.
                if (s.length() > 0) {
                    if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {
                        if (Checktype == true) {
                            if (login_phone_edittext.getText().toString().length() == 11) {
                                next.setEnabled(true);
                                next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                            } else {
                                next.setEnabled(false);
                                next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                            }
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                    }
                } else {
                    reason.setVisibility(View.INVISIBLE);
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
            }
        });
        // Gets the agreement dialog from Tool.loginXieYi and routes its sure button to onClick.
        // The dialog field keeps only the latest instance, and the sure case dismisses that one.
        dialog = Tool.loginXieYi(this);
        sure = (TextView) dialog.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // Clears consent each time the screen opens. Until sure is tapped again, wxLogin,
        // change_text and next only bring the agreement dialog back.
        SharedPreferencesUtil.putBoolean(LoginActivity.this, "agreeFlag", false);
    }


    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // A null event or empty message is ignored, so no WX_Login request goes out without a
        // code.
        if (event == null || TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        if (event.getMessage() != null) {
            // Keeps the received code in mWCode and sends it to WX_Login. The reply returns as a
            // WXSuccessBean.
            mWCode = event.getMessage();
        }
        NetWorkUtil.WX_Login(this, mWCode, LoginActivity.this);
    }

    private final String PROCESS = "com.evnetro.project";
    private String mWCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarding with isRegistered avoids unregistering a subscriber EventBus does not hold.
        if (EventBus.getDefault().isRegistered(LoginActivity.this)) {
            EventBus.getDefault().unregister(LoginActivity.this);
        }
    }


    /**
     * toggleSoftInput flips the keyboard state instead of forcing it closed. With HIDE_NOT_ALWAYS,
     * a keyboard the user opened explicitly is not hidden.
     */
    public void softgo() {
        //打开或关闭软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        Controller2.NetFlag = true;
        switch (v.getId()) {
            case R.id.passwordimage:
                // Switching the input type between visible and masked password keeps the same
                // text. setSelection puts the cursor back after the last character, and fake bold
                // is reapplied to the field's paint in both states.
                if (Passwordflag == true) {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    Passwordflag = false;
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                    TextPaint tp = login_password_edittext.getPaint();
                    tp.setFakeBoldText(true);
                } else {
                    login_password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Passwordflag = true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                    TextPaint tp = login_password_edittext.getPaint();
                    tp.setFakeBoldText(true);

                }
                break;
            case R.id.wxLogin://使用微信账号登录
                // When consent is missing, the same check on wxLogin, change_text and next
                // rebuilds the agreement dialog instead of acting.
                if (SharedPreferencesUtil.getBoolean(LoginActivity.this, "agreeFlag", false) == false) {
                    dialog = Tool.loginXieYi(this);
                    sure = (TextView) dialog.findViewById(R.id.sure);
                    sure.setOnClickListener(this);

                } else {
                    // WeChat login needs the agreement box ticked. WXflag is cleared before
                    // Tool.LoginToWeiXin, so repeated taps start only one attempt until a result
                    // resets it.
                    if (Checktype == true) {
                        if (WXflag == true) {
                            WXflag = false;
                            Tool.LoginToWeiXin(LoginActivity.this);
                        }
                    } else {

                        Tool.ShowToast(this, getResources().getString(R.string.login_content_text));
                    }
                }
                break;
            case R.id.change_text:
                //切换登录方式
                if (SharedPreferencesUtil.getBoolean(LoginActivity.this, "agreeFlag", false) == false) {
                    dialog = Tool.loginXieYi(this);
                    sure = (TextView) dialog.findViewById(R.id.sure);
                    sure.setOnClickListener(this);

                } else {
                    // Flips between the two modes and recomputes next through Checkphone.
                    // Switching to code mode also empties the password field, which keeps the
                    // password watcher's rule consistent.
                    if (isCode == true) {
                        isCode = false;
                        password_L.setVisibility(View.VISIBLE);
                        change_text.setText(getResources().getString(R.string.change_CodeLogin_text));
                        next.setText("立即登录");
                        Checkphone();
                    } else {
                        isCode = true;
                        password_L.setVisibility(View.INVISIBLE);
                        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
                        login_password_edittext.setText("");
                        next.setText("下一步");
                        Checkphone();
                    }
                }
                break;
            case R.id.next:
                if (SharedPreferencesUtil.getBoolean(LoginActivity.this, "agreeFlag", false) == false) {
                    dialog = Tool.loginXieYi(this);
                    sure = (TextView) dialog.findViewById(R.id.sure);
                    sure.setOnClickListener(this);
                } else {
                    // Toggles the keyboard away before the screen moves on or a request is sent.
                    softgo();
                    if (isCode == true) {
                        //验证码登录
                        Tool.Point(LoginActivity.this, "Login_next");
                        // Code mode does no account check here. It records two Tool.Point events
                        // and opens CodeLoginActivity with the typed phone number.
                        offo = true;
                        Tool.Point(LoginActivity.this, "Login_GetCode");
                        intent = new Intent(LoginActivity.this, CodeLoginActivity.class);
                        intent.putExtra("phone", login_phone_edittext.getText().toString());
                        startActivity(intent);
                    } else {
                        //密码登录
                        Tool.Point(LoginActivity.this, "Login_PasswordLogin");
                        //密码登录点击下一步  先判断手机号属否注册
                        if (Accountbean != null) {
                            // Accountbean holds the latest account-check reply. If none has
                            // arrived yet, tapping next in password mode does nothing. The code
                            // "017103" is handled as an unregistered number: the screen falls back
                            // to code mode and tells the user to register with a verification
                            // code.
                            if ("017103".equals(Accountbean.getCode())) {

                                isCode = true;
                                password_L.setVisibility(View.INVISIBLE);
                                change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
                                login_password_edittext.setText("");
                                next.setText("下一步");
                                Checkphone();
                                Tool.ShowToast(LoginActivity.this, "您的账号未注册，请先使用手机验证码注册");
                            } else {
                                if (isPasswordflag) {
                                    // Next is disabled while the request is in flight. It is
                                    // re-enabled when a LoginSuccessBean arrives or through
                                    // Checkphone in onError. Only the MD5 hash of the password is
                                    // passed to PasswordLogin.
                                    next.setEnabled(false);
                                    NetWorkUtil.PasswordLogin(LoginActivity.this, login_phone_edittext.getText().toString(), HttpUtils.MD5(login_password_edittext.getText().toString()), this);
                                } else {
                                    // An account without a password gets the offer to create one
                                    // instead of a login request.
                                    showDialog();
                                }
                            }
                        }

                    }
                }

                break;
            case R.id.login_checkimage:
            // The checkbox image and the service row both toggle the agreement. Ticking it
            // recomputes next, calls PushAgent onAppStart and stores "agreement" as true.
            // Unticking forces next off directly.
            case R.id.serverce_L:

                if (Checktype == false) {
                    login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.logincheckicon));
                    Checktype = true;
                    Checkphone();
                    PushAgent.getInstance(this).onAppStart();
                    SharedPreferencesUtil.putBoolean(getApplicationContext(), "agreement", true);

                } else {
                    login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.loginuncheckicon));
                    Checktype = false;
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
                break;
            case R.id.login_checktext:
                //用户协议
                intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserAgreement);
                startActivity(intent);

                break;
            case R.id.login_checktext1:
                //隐私政策
                intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserPirvacy);
                startActivity(intent);

                break;
            case R.id.login_checktext2:
                //词根vip服务
                intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.VIPUrl);
                startActivity(intent);

                break;
            case R.id.sure:
                //同意协议
                SharedPreferencesUtil.putBoolean(LoginActivity.this, "agreeFlag", true);
                if (Checktype == false) {
                    login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.logincheckicon));
                    Checktype = true;
                    Checkphone();
                    PushAgent.getInstance(this).onAppStart();
                    SharedPreferencesUtil.putBoolean(getApplicationContext(), "agreement", true);

                }
                dialog.dismiss();
                break;

        }
    }

    /**
     * The local dialog shadows the field of the same name, so this popup never replaces the
     * agreement dialog that the sure case dismisses. "one" only closes the popup, and "two" opens
     * CodePasswordLoginActivity with the phone number.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //获取自定义弹出框的布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.create_password_popwindow, null);
        //将自定义布局设置到dialog
        dialog.setContentView(view);
        TextView phone = (TextView) view.findViewById(R.id.phone);
        phone.setText(login_phone_edittext.getText().toString());
//从布局文件中取出对应的控件实例并实现其对应的监听事件
        ((TextView) view.findViewById(R.id.one)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(LoginActivity.this, "Login_NoCreatePassword");
                dialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.two)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(LoginActivity.this, "Login_CreatePassword");
                dialog.dismiss();
                offo = false;
                intent = new Intent(LoginActivity.this, CodePasswordLoginActivity.class);
                intent.putExtra("phone", login_phone_edittext.getText().toString());
                startActivity(intent);
            }
        });

        Window window = dialog.getWindow();
        // The popup is centred and cannot be dismissed by touching outside it. Its width is set to
        // the full display width, with a y offset of 20.
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        //获得dialog的window窗口
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //将屏幕宽度赋值给dialog
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        //设置y轴偏移量
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        //将属性设置给窗体
        window.setAttributes(lp);
        dialog.show();

    }

    /**
     * Single rule for the next button. It is enabled only for an 11-character number that passes
     * isMobileNO1, with the box ticked and, in password mode, a non-empty password. Example: a
     * valid number with the box ticked and an empty password in password mode leaves next
     * disabled.
     */
    private void Checkphone() {
        if (login_phone_edittext.getText().toString().length() == 11) {
            if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {
                if (Checktype == true) {
                    if (isCode == true) {
                        next.setEnabled(true);
                        next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                    } else {
                        if (login_password_edittext.getText().toString().length() > 0) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                        }
                    }
                } else {
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
                }
            } else {
                next.setEnabled(false);
                next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
            }
        } else {
            next.setEnabled(false);
            next.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
        }
    }

    @Override
    public void onSuccess(Object object) {
        // User-info result: when age and basicEnglish are both 0, the profile setup screen opens.
        // Otherwise, or when the request reports failure, MainActivity opens. finishAllActivity
        // then closes every registered activity, including this one.
        if (object instanceof UserInforBean) {
            //获取用户信息

            userInforBean = (UserInforBean) object;
            if (userInforBean.isSuccess()) {
                if (userInforBean.getData().getAge() == 0 && userInforBean.getData().getBasicEnglish() == 0) {
                    intent = new Intent(LoginActivity.this, PersonInformationActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            } else {
                intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            }
        }

        /****************************微信登錄**********************************/
        if (object instanceof WXSuccessBean) {
            wxSuccessBean = (WXSuccessBean) object;
            if (wxSuccessBean.isSuccess()) {
                if (wxSuccessBean.getData().getActionType() == 1) {
                    // The token is saved under "save_token" and the whole session under "user".
                    // The phone field is whatever the number box currently holds, which can be
                    // empty on this path.
                    UserSession session = new UserSession(wxSuccessBean.getData().getInfo());
                    session.phone = login_phone_edittext.getText().toString();
                    SharedPreferencesUtil.putString(this, "save_token", session.token);
                    SharedPreferencesUtil.putBean(LoginActivity.this, "user", session);
                    // "loginlist" is a JSON array of user ids that have logged in before. A new id
                    // is appended and saved, then GetUser_Infor decides between profile setup and
                    // the main screen. A known id goes straight to MainActivity. Example: a list
                    // of ["a","b"] with userid "c" misses at i=0, reaches the last index at i=1,
                    // and becomes ["a","b","c"].
                    if (Webtype != 3) {
                        Gson gson = new Gson();

                        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(LoginActivity.this, "loginlist", ""))) {
                            Loginname = new ArrayList<String>();
                            Loginname.add(session.userid);
                            SharedPreferencesUtil.putString(LoginActivity.this, "loginlist", gson.toJson(Loginname));
                            NetWorkUtil.GetUser_Infor(LoginActivity.this, LoginActivity.this);
                        } else {
                            Loginname = gson.fromJson(SharedPreferencesUtil.getString(LoginActivity.this, "loginlist", ""), new TypeToken<List<String>>() {
                            }.getType());
                            for (int i = 0; i < Loginname.size(); i++) {
                                if (session.userid.equals(Loginname.get(i))) {
                                    intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    AppManager.getAppManager().finishAllActivity();
                                    return;
                                } else {
                                    if (i == (Loginname.size() - 1)) {
                                        Loginname.add(session.userid);
                                        SharedPreferencesUtil.putString(LoginActivity.this, "loginlist", gson.toJson(Loginname));
                                        NetWorkUtil.GetUser_Infor(LoginActivity.this, LoginActivity.this);
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        // When opened from a web page with Webtype 3, only this activity closes,
                        // which returns the user to the caller, and the flag is cleared.
                        Webtype = 0;
                        AppManager.getAppManager().finishActivity(LoginActivity.this);
                    }
                } else if (wxSuccessBean.getData().getActionType() == 2) {
                    intent = new Intent(LoginActivity.this, BindActivity.class);
                    Contants.openId = wxSuccessBean.getData().getOpenId();
                    startActivity(intent);
                }
            } else {
                Tool.ShowToast(LoginActivity.this, wxSuccessBean.getMsg());
            }
            // Resetting the flag after every WeChat result, whether success or failure, allows
            // another WeChat attempt.
            WXflag = true;
        }
        /*************************判断账号**************************************/

        if (object instanceof AccountTestBean) {

            // The reply is kept so the next tap in password mode can tell whether the number is
            // registered. Replies that report failure are stored but not acted on.
            Accountbean = (AccountTestBean) object;
            if (Accountbean.isSuccess() == true) {

                if ("017103".equals(Accountbean.getCode())) {
                    //用户未注册
                    if (isCode == false) {
                        Tool.ShowToast(LoginActivity.this, Accountbean.getMsg());
                    }
                    isCode = true;
                    password_L.setVisibility(View.INVISIBLE);
                    change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
                    login_password_edittext.setText("");
                    next.setText("下一步");
                    Checkphone();

                } else {

                    // HasPassword is kept both in the static flag and in the "password"
                    // preference. In password mode, an account without a password gets the
                    // create-password offer right away.
                    isPasswordflag = Accountbean.getData().getHasPassword();
                    SharedPreferencesUtil.putBoolean(LoginActivity.this, "password", isPasswordflag);

                    if (isCode == false) {
                        if (Accountbean.getData().getHasPassword() == false) {
                            //用户注册过但未设置密码
                            showDialog();
                        }
                    }

                }

            }
        }


        /*************************密码登录**************************************/
        if (object instanceof LoginSuccessBean) {
            loginbean = (LoginSuccessBean) object;
            // Next is re-enabled as soon as any login reply arrives, undoing the disable applied
            // before the request.
            next.setEnabled(true);
            if (loginbean.isSuccess()) {
                UserSession session = new UserSession(loginbean.getData().getInfo());
                session.phone = login_phone_edittext.getText().toString();
                SharedPreferencesUtil.putString(this, "save_token", session.token);
                SharedPreferencesUtil.putBean(LoginActivity.this, "user", session);
                if (Webtype != 3) {
                    Gson gson = new Gson();
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getString(LoginActivity.this, "loginlist", ""))) {
                        Loginname = new ArrayList<String>();
                        Loginname.add(session.userid);
                        SharedPreferencesUtil.putString(LoginActivity.this, "loginlist", gson.toJson(Loginname));
                        NetWorkUtil.GetUser_Infor(LoginActivity.this, LoginActivity.this);
                    } else {

                        Loginname = gson.fromJson(SharedPreferencesUtil.getString(LoginActivity.this, "loginlist", ""), new TypeToken<List<String>>() {
                        }.getType());

                        for (int i = 0; i < Loginname.size(); i++) {
                            if (session.userid.equals(Loginname.get(i))) {
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                AppManager.getAppManager().finishAllActivity();
                                return;
                            } else {
                                if (i == (Loginname.size() - 1)) {
                                    Loginname.add(session.userid);
                                    SharedPreferencesUtil.putString(LoginActivity.this, "loginlist", gson.toJson(Loginname));
                                    NetWorkUtil.GetUser_Infor(LoginActivity.this, LoginActivity.this);
                                    return;
                                }
                            }
                        }


                    }
                } else {
                    Webtype = 0;
                    AppManager.getAppManager().finishActivity(LoginActivity.this);
                }

            } else {
                // A failed login shows the server message in the hint line and stays on this
                // screen.
                reason.setVisibility(View.VISIBLE);
                reason.setText(loginbean.getMsg());
            }

        }

        if (object instanceof UpdatePasswordBean) {
            ubean = (UpdatePasswordBean) object;
            // Only replies with code "516" are surfaced as a toast. Other codes are ignored
            // silently.
            if ("516".equals(ubean.getCode())) {
                Tool.ShowToast(LoginActivity.this, ubean.getMsg());
            }
        }

    }

    @Override
    public void onError(String msg) {
        // On any request error, Checkphone restores next from the current inputs, undoing the
        // in-flight disable, and the message is toasted.
        Checkphone();
        Tool.ShowToast(LoginActivity.this, msg);
    }

    @Override
    public void closeRefresh() {

    }
}
