/*
 * Settings hub whose rows open account, eye-protection, device test, about and feedback screens.
 * It also clears the cache in place and logs out through a confirmation dialog. The account row
 * picks the update-password or create-password screen from the stored "password" flag. Logout
 * finishes all activities tracked by AppManager, resets static MainActivity state, starts
 * LoginActivity and issues the logout request. It then clears the stored token. Network results
 * come back through the RetrofitListener callbacks; only UpdatePasswordBean responses are acted
 * on.
 */
package com.evnetro.project.Activity.Setting;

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

import com.evnetro.project.Activity.Acount.AdviceActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.DataCleanManager;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private Intent intent;
    private TextView title, quit;
    private ImageView back;
    private RelativeLayout advice, protect_eye, account_manager, deivce_test, clean, information;
    /**
     * Holds the last UpdatePasswordBean received in onSuccess.
     */
    private UpdatePasswordBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        advice = (RelativeLayout) findViewById(R.id.advice);
        advice.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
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
            case R.id.back:
                finish();
                break;
            case R.id.protect_eye:
                intent = new Intent(this, ProtecteyeActivity.class);
                startActivity(intent);
                break;
            case R.id.account_manager:
                // Records a "Account_Manager" point through Tools before choosing a screen.
                Tools.Point(this, "Account_Manager");
                // Defaults to true, so without a stored flag the update-password screen opens;
                // only an explicit false opens the create-password screen.
                if (SharedPreferencesUtil.getBoolean(SettingActivity.this, "password", true)) {
                    intent = new Intent(this, SettingUpdatePasswordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, SettingCreatPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.clean:
                // The success toast is shown straight after clearAllCache returns; no result from
                // it is checked.
                DataCleanManager.clearAllCache(this);
                Tools.ShowToast(this, "清除缓存成功！");
                break;
            case R.id.deivce_test:
                intent = new Intent(this, DeivceActivity.class);
                startActivity(intent);
                break;
            case R.id.information:
                intent = new Intent(this, AboutInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.quit:
                showDialog(this,"确定退出此账号？");
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Other result types are ignored. A successful result clears "save_token"; a failed one
        // shows the server message.
        if (o instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) o;
            if (bean.isSuccess()) {
                SharedPreferencesUtil.putString(this, "save_token", "");
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
    /**
     * Builds a centered dialog from result_popwindow. The single goback button is hidden and the
     * type_L row with cancel and submit is shown; only submit logs out.
     */
    public  void showDialog(final Activity activity, String message){
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.result_popwindow, null);
        dialog.setContentView(view);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView title = (TextView) view.findViewById(R.id.title);
        content.setText(message);
        TextView goback = (TextView) view.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RelativeLayout type_L = (RelativeLayout) view.findViewById(R.id.type_L);
        TextView concel = (TextView) view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: close the dialog and finish every activity tracked by AppManager. Then
                // reset the MainActivity statics and "flag129", start the login screen with type
                // 0, send the logout request with this activity as listener, and clear the token
                // last.
                dialog.dismiss();
                AppManager.getAppManager().finishAllActivity();
                MainActivity.red=0;
                SharedPreferencesUtil.putInt(SettingActivity.this,"flag129",0);
                MainActivity.unfinish=false;
                MainActivity.redopen=false;
                intent=new Intent(SettingActivity.this, LoginActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                NetWorkUtil.Out_login(SettingActivity.this,SettingActivity.this);
                SharedPreferencesUtil.putString(SettingActivity.this,"save_token","");

            }
        });
        goback.setVisibility(View.GONE);
        type_L.setVisibility(View.VISIBLE);

        Window dialogWindow = dialog.getWindow() ;
        dialogWindow.setGravity(Gravity.CENTER);
        // Tapping outside the dialog closes it, which, like cancel, does not log out.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        //屏幕宽度
        wl.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Moves the dialog 20 pixels along y from its centered position.
        wl.y = 20; //x,y表示相对于原始位置的偏移。
        dialog.getWindow().setAttributes(wl);
        dialogWindow.setAttributes(wl);
        dialog.show();
    }
}
