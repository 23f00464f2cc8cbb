/*
 * Frame animation that tells a listener when it starts and, for a one-shot run, posts an end call
 * on the main thread. start and stop both drop any pending end call, so restarting resets the
 * timer and stopping cancels onEnd.
 */
package com.evnetro.project.Controls;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Frame animation that reports its start and, when it plays once, its end (after the sum of the
 * frame durations).
 */
public class MyFrameAnimation extends AnimationDrawable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFrameAnimationListener mListener;

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // Cleared before the listener check, so a restart with no listener still drops an end call
        // left from an earlier run.
        handler.removeCallbacksAndMessages(null);
        if (mListener == null) {
            return;
        }
        mListener.onStart();
        if (isOneShot()) {
            // Example: three frames of 100 ms each give onEnd 300 ms after start.
            int total = 0;
            for (int i = 0; i < getNumberOfFrames(); i++) {
                total += getDuration(i);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onEnd();
                    }
                }
            }, total);
        }
    }

    @Override
    public void stop() {
        super.stop();
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
