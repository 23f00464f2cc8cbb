/*
 * Account screen that shows the stored user's phone and offers one row, update_R, which opens
 * SettingPasswordDetailActivity; the back icon closes through AppManager. It reads the UserSession
 * from the "user" shared-preference entry during setup, so a saved session must exist before the
 * phone text can be set.
 */
package com.evnetro.project.Activity.Information.Settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class SettingUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private Intent intent;
    private UserSession user;
    private RelativeLayout update_R;
    private TextView account_text;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassword;
    }
    @Override
    protected void initEventAndData() {
        // Registering here lets AppManager close this screen, both from the back button and when
        // the detail page finishes all activities after a successful change.
        AppManager.getAppManager().addActivity(this);
        user = (UserSession)SharedPreferencesUtil.getBean(this,"user");
        update_R = (RelativeLayout) findViewById(R.id.update_R);
        update_R.setOnClickListener(this);
        account_text = (TextView) findViewById(R.id.account_text);
        // Throws if no UserSession was stored under "user".
        account_text.setText(user.phone);
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        setTitle(getResources().getString(R.string.auccnt_manager_text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.update_R:
                // A new Intent on each tap; this screen stays open beneath the detail page.
                intent = new Intent(this,SettingPasswordDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
