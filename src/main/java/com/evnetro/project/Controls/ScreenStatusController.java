/*
 * Wraps one BroadcastReceiver, registered on the given Context for screen-on, screen-off and
 * user-present broadcasts, and forwards each to the listener. The mRegistered flag makes
 * startListen and stopListen idempotent. Repeated calls neither register twice nor unregister a
 * receiver that is not registered, which the platform would reject with an exception. The listener
 * can be set or replaced at any time.
 */
package com.evnetro.project.Controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen turning on or off and for the user unlocking it, and passes each to the
 * ScreenStatusListener.
 */
public class ScreenStatusController {

    private Context mContext;
    private ScreenStatusListener mScreenStatusListener;
    private boolean mRegistered;

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked on every broadcast, so clearing the listener after startListen makes the
            // receiver ignore events while it stays registered.
            if (mScreenStatusListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStatusListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStatusListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStatusListener.userPresent();
            }
        }
    };

    public ScreenStatusController(Context context) {
        // The receiver is registered on this context, so it must stay alive until stopListen is
        // called.
        mContext = context;
    }

    public void setScreenStatusListener(ScreenStatusListener screenStatusListener) {
        mScreenStatusListener = screenStatusListener;
    }

    public void startListen() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
        mRegistered = true;
    }

    public void stopListen() {
        if (!mRegistered) {
            return;
        }
        mContext.unregisterReceiver(mScreenReceiver);
        mRegistered = false;
    }
}
