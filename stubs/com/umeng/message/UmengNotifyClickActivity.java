// Stand-in for Umeng push's UmengNotifyClickActivity (the Umeng service can't be had here): the screen a vendor-channel notification opens.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    /** The message (its JSON in the "body" extra) comes in the Intent that started the screen. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
