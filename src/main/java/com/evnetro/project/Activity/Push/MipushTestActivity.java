/*
 * Handles a tapped Umeng push notification by logging the message body and routing the user
 * onward. With a saved login token it starts MainActivity, otherwise LoginActivity with type 0,
 * and this activity then finishes itself.
 */
package com.evnetro.project.Activity.Push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.MainActivity;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * describe: 友盟推送
 */

public class MipushTestActivity extends UmengNotifyClickActivity{
    private Intent intent;
    private static String TAG = MipushTestActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            String messageString = intent.getStringExtra("body");
            Log.i(TAG, messageString);
            Log.e("111", messageString);
            //已登录
            if(!"".equals(SharedPreferencesUtil.getString(this,"save_token", ""))){
                intent = new Intent(this, MainActivity.class);
            }else{//未登录
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type",0);
            }
            startActivity(intent);
            finish();
        }
    }
}
