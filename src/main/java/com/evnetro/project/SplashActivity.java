/*
 * Shows the splash layout for a short countdown and then routes the user once. A first launch goes
 * to WeclomeActivity. A launch with no saved token, or with the "push" flag false, goes to
 * LoginActivity with type 0; otherwise the user goes to MainActivity. A Handler ticks through
 * message 100 once per second until TotleTime reaches zero, and each route finishes this activity.
 */
package com.evnetro.project;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Remaining ticks before routing; with 1, the first tick at one second decrements it to 0, and
     * the second tick, at two seconds, routes.
     */
    private int TotleTime = 1;
    private Intent intent;
    private UserSession userSession;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    if (TotleTime > 0) {
                        TotleTime--;
                        // onDestroy sets handler to null, so no further tick is scheduled once the
                        // activity is destroyed.
                        if (null != handler) {
                            handler.sendEmptyMessageDelayed(100, 1000);
                        }
                    } else {
                        // isfrist defaults to true and is set false here, so only the very first
                        // launch sees the welcome pages.
                        if (SharedPreferencesUtil.getBoolean(SplashActivity.this, "isfrist", true)) {
                            SharedPreferencesUtil.putBoolean(SplashActivity.this, "isfrist", false);
                            intent = new Intent(SplashActivity.this, WeclomeActivity.class);
                            startActivity(intent);
                            SplashActivity.this.finish();
                        } else {
                            // A missing save_token reads as the empty default and sends the user
                            // to login.
                            if ("".equals(SharedPreferencesUtil.getString(SplashActivity.this, "save_token", ""))) {
                                intent = new Intent(SplashActivity.this, LoginActivity.class);
                                intent.putExtra("type",0);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            } else {
                                if(SharedPreferencesUtil.getBoolean(getApplicationContext(), "push", false)){
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    SplashActivity.this.finish();
                                }else {
                                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    intent.putExtra("type",0);
                                    startActivity(intent);
                                    SplashActivity.this.finish();
                                }

                            }


                        }
                    }
                    break;

            }

        }
    };


    @Override
    protected int getLayoutId() {

        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any queued tick and stops rescheduling.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initEventAndData() {

        // Starts the countdown; the first tick arrives one second later.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

}
