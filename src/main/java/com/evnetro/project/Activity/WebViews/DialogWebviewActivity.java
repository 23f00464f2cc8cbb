/*
 * Shows a dialog-style screen that can't be dismissed by touching outside it or with the back key.
 * Tapping the image restarts LongRunningService with flag 0 and the saved "time" preference, then
 * closes the screen.
 */
package com.evnetro.project.Activity.WebViews;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class DialogWebviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.result_protecteye;
    }

    @Override
    protected void initEventAndData() {
        setFinishOnTouchOutside(false);
        AppManager.getAppManager().addActivity(this);
        image = findViewById(R.id.image);
        image.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the back key's ACTION_DOWN is swallowed, returning false without calling super. Every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆盖Dialog的回退动作
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                Intent intent = new Intent(DialogWebviewActivity.this, LongRunningService.class);
                TimeBean bean = new TimeBean();
                bean.setFlag(0);
                // Uses the saved "time" preference, or 0 if none is stored. The close button is
                // the only path that restarts the timer service from this screen.
                bean.setTime(SharedPreferencesUtil.getInt(DialogWebviewActivity.this, "time", 0));
                intent.putExtra("command", bean);
                startService(intent);
                finish();
        }
    }

}
