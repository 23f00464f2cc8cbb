/*
 * Settings screen that binds every row to this activity as click listener. onClick dispatches by
 * view id, mostly to open another screen. The account row opens the password-update screen or the
 * password-creation screen depending on the stored "password" flag. The quit row only opens a
 * confirmation dialog; confirming starts LoginActivity, sends a logout request, empties the saved
 * token and finishes every activity AppManager tracks. Network replies arrive through
 * RetrofitListener, where onSuccess handles only UpdatePasswordBean.
 */
package com.evnetro.project.Activity.Information;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnetro.project.Activity.Information.Settings.DeivceActivity;
import com.evnetro.project.Activity.Information.Settings.ProtecteyeActivity;
import com.evnetro.project.Activity.Information.Settings.SettingCreatPasswordActivity;
import com.evnetro.project.Activity.Information.Settings.SettingUpdatePasswordActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.DataCleanManager;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class SettingActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {


    private ImageView back;

    private TextView title;

    private RelativeLayout advice;
    private TextView quit;
    private RelativeLayout protect_eye;
    private RelativeLayout account_manager;
    private RelativeLayout deivce_test;
    private RelativeLayout clean;
    private RelativeLayout information;


    /**
     * Shared by every navigation branch and by the dialog's confirm handler; each overwrites it
     * before starting an activity.
     */
    private Intent intent;

    private UpdatePasswordBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }



    @Override
    protected void initEventAndData() {
        // Registers this screen with AppManager, whose finishAllActivity is called when logout is
        // confirmed.
        AppManager.getAppManager().addActivity(this);

        setTitle(getResources().getString(R.string.setting_titletext));

        advice = (RelativeLayout) findViewById(R.id.advice);
        advice.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);

        protect_eye = (RelativeLayout) findViewById(R.id.protect_eye);
        protect_eye.setOnClickListener(this);


        account_manager = (RelativeLayout) findViewById(R.id.account_manager);
        account_manager.setOnClickListener(this);

        deivce_test = (RelativeLayout) findViewById(R.id.deivce_test);
        deivce_test.setOnClickListener(this);

        clean = (RelativeLayout) findViewById(R.id.clean);
        clean.setOnClickListener(this);

        information = (RelativeLayout) findViewById(R.id.information);
        information.setOnClickListener(this);


        quit = (TextView) findViewById(R.id.quit);
        quit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advice:
                intent = new Intent(this, AdviceActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_toolbar_back:
                // Uses AppManager's no-argument finishActivity rather than passing this activity.
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.protect_eye:
                intent = new Intent(this, ProtecteyeActivity.class);
                startActivity(intent);
                break;

            case R.id.quit:


                // No logout happens here; the logout steps run only from the dialog's submit
                // button.
                showDialog(SettingActivity.this, getResources().getString(R.string.sureloginout_text));

                break;

            case R.id.account_manager:
                Tool.Point(this, "Account_Manager");
                // The flag defaults to true, so with no stored value the update-password screen
                // opens.
                if (SharedPreferencesUtil.getBoolean(this, "password", true)) {
                    intent = new Intent(this, SettingUpdatePasswordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, SettingCreatPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.deivce_test:
                intent = new Intent(this, DeivceActivity.class);
                startActivity(intent);
                break;
            case R.id.information:
                intent = new Intent(this, AboutInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.clean:


                // The success toast follows the call without checking any result from
                // clearAllCache.
                DataCleanManager.clearAllCache(this);
                Tool.ShowToast(this, getResources().getString(R.string.cleansuccess_text));

                break;
        }
    }


    @Override
    public void onSuccess(Object object) {

        // Other reply types are ignored. A successful reply empties save_token, and a failed one
        // toasts the server message.
        if (object instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) object;
            if (bean.isSuccess()) {
                SharedPreferencesUtil.putString(SettingActivity.this, "save_token", "");
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(String msg) {
        Tool.ShowToast(this, msg);
    }


    /**
     * The popup is built from loginout_popwindow with ActionSheetDialogStyle. The context argument
     * supplies the inflater and the display width, and msg becomes the body text.
     */
    public void showDialog(Activity context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loginout_popwindow, null);
        dialog.setContentView(dialogView);
        TextView content = dialogView.findViewById(R.id.content);
        TextView textView = dialogView.findViewById(R.id.title);
        content.setText(msg);
        TextView goback = (TextView) dialogView.findViewById(R.id.goback);
        // Dismisses only; this button is hidden further down, so it is not shown in this dialog.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout type_L = (RelativeLayout) dialogView.findViewById(R.id.type_L);
        TextView concel = (TextView) dialogView.findViewById(R.id.concel);
        // Cancel just closes the dialog and leaves the session untouched.
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = (TextView) dialogView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started before finishAllActivity runs. The logout request is
                // sent with this activity as its listener, and save_token is emptied right away
                // without waiting for that reply.
                dialog.dismiss();
                intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                NetWorkUtil.Out_login(SettingActivity.this, SettingActivity.this);
                SharedPreferencesUtil.putString(SettingActivity.this, "save_token", "");
                AppManager.getAppManager().finishAllActivity();
            }
        });
        // The layout holds both a goback button and a type_L group; this caller hides goback and
        // shows type_L.
        goback.setVisibility(View.GONE);
        type_L.setVisibility(View.VISIBLE);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true); // 点击外围可取消
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog is made as wide as the default display and is shifted 20 on y.
        layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.y = 20;
        dialog.getWindow().setAttributes(layoutParams);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    @Override
    public void closeRefresh() {

    }
}
