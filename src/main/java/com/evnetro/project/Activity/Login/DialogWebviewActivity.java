/*
 * Shows a screen that cannot be closed by an outside touch or the back key, so tapping the image
 * is the only way out. That tap sends a TimeBean command to LongRunningService and then finishes
 * the screen.
 */
package com.evnetro.project.Activity.Login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.LongRunningService;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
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
        // Without this, a touch outside the window would close it, and the service command in
        // onClick would never be sent.
        setFinishOnTouchOutside(false);
        AppManager.getAppManager().addActivity(this);
        image = (ImageView) findViewById(R.id.image);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is swallowed here and never passed to super, so the default back
        // handling does not close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //不处理返回按键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.image){
            Intent mintent = new Intent(DialogWebviewActivity.this, LongRunningService.class);
            TimeBean timeBean=new TimeBean();
            timeBean.setFlag(0);
            // The time is read from the shared preference "time" and falls back to 0 when it was
            // never stored. Flag 0 is passed through unchanged.
            timeBean.setTime(SharedPreferencesUtil.getInt(DialogWebviewActivity.this,"time",0));
            mintent.putExtra("command", timeBean);
            startService(mintent);
            // The screen finishes right after startService, so each tap starts the service once
            // and then leaves.
            finish();
        }
    }
}
