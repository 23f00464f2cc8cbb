/*
 * Account-management screen that shows the stored user's phone and a row that opens
 * SettingPasswordDetailActivity. The back icon finishes it.
 */
package com.evnetro.project.Activity.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class SettingUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recent navigation intent; a new one is built on each tap of the row.
     */
    private Intent intent;
    private RelativeLayout update_R;
    private TextView title;
    private TextView account_text;
    private ImageView back;
    private UserSession user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.update_R:
                // This screen stays on the stack, so leaving the detail screen with back returns
                // here. A successful change closes both screens through AppManager.
                intent = new Intent(this, SettingPasswordDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Adding this screen to AppManager is what lets the detail screen's finishAllActivity
        // close it after a password change.
        AppManager.getAppManager().addActivity(this);
        user = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        update_R = (RelativeLayout) findViewById(R.id.update_R);
        update_R.setOnClickListener(this);
        account_text = (TextView) findViewById(R.id.account_text);
        // Shows the phone from the session saved under "user", the same one the detail screen
        // sends with the update.
        account_text.setText(user.phone);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.auccnt_manager_text));
    }
}
