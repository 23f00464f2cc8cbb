// Stand-in for CountdownView (cn.iwgang.countdownview; not served by any registry here): shows the time left and calls its end listener at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * This stub is a TextView that sets its text, unlike the library's CountdownView, which extends
 * View and draws the time itself in a layout set by its own attributes.
 */
public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private long endAt;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.uptimeMillis());
            show(left);
            if (left == 0) {
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(CountdownView.this);
            } else {
                handler.postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Counts down from millisecond ms. */
    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        endAt = SystemClock.uptimeMillis() + millisecond;
        tick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    private void show(long left) {
        long seconds = (left + 999) / 1000;
        setText(seconds >= 3600
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
