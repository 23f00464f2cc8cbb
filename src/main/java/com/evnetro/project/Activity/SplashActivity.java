/*
 * Shows a splash screen, requests runtime permissions on API 23 and later, then counts down with a
 * Handler message (what 100) that reposts itself every second. When the count reaches zero, it
 * routes to the welcome screen on first launch, to login when no token is saved, or else to
 * MainActivity.
 */
package com.evnetro.project.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.R;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Ticks left before routing. The first message comes 1 s after start, and each tick lowers the
     * count: 5 to 0 by 5 s, so the sixth message, at about 6 s, navigates.
     */
    private int TotleTime = 5;
    private Intent intent;
    private UserSession userSession;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (TotleTime > 0) {
                    TotleTime--;
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    // "isfrist" defaults to true and is set to false before the welcome screen
                    // opens, so later launches skip it.
                    if (SharedPreferencesUtil.getBoolean(SplashActivity.this, "isfrist", true)) {
                        SharedPreferencesUtil.putBoolean(SplashActivity.this, "isfrist", false);
                        intent = new Intent(SplashActivity.this, WeclomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A missing or empty "save_token" sends the user to LoginActivity with
                        // type 0.
                        if ("".equals(SharedPreferencesUtil.getString(SplashActivity.this, "save_token",""))) {
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.putExtra("type",0);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }
    };



    @Override
    protected void initEventAndData() {
        //适配Android M之后版本，动态权限申请
        if (Build.VERSION.SDK_INT >= 23) {
            String arr[] = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO};
            // The countdown below starts without waiting for the answer to this permission request
            // (request code 1000).
            requestPermissions(arr, 1000);
        }
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops a queued message from starting another screen after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
