/*
 * Full-screen video player for the "url" extra, with a seek bar, play/pause button, completion
 * overlay, and swipe gestures for brightness, volume and seeking. One Handler drives two timed
 * loops: message 1 updates the seek bar and elapsed time every 50 ms, and message 2 counts
 * ShowTime down once per second and then hides the bg_R layer. VideoGestureRelativeLayout calls
 * onDown before each gesture to capture the baselines for progress, volume and brightness. The
 * move callbacks then compute new values from those baselines. onPause saves the position that
 * onResume seeks back to.
 */
package com.evnetro.project.Activity.Center;

import android.app.Service;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.Video.BrightnessHelper;
import com.evnetro.project.Utils.Video.VideoGestureRelativeLayout;
import com.evnetro.project.Views.CustomerVideoView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Snake annotation enables drag-to-close for this screen, alongside the videoback and
 * backlist_R buttons.
 */
@EnableDragToClose()
public class MoivePlayVideoActivity extends BaseActivity implements View.OnClickListener, VideoGestureRelativeLayout.VideoGestureListener {


    private ImageView play_image;
    private LinearLayout review_L;
    private RelativeLayout Complete_R;
    private LinearLayout backlist_R;
    private CustomerVideoView video;
    private SeekBar seekbar;
    /**
     * True while the user drags the seek bar. It stops the 50 ms tick chain so the thumb is not
     * pulled back under the finger.
     */
    private boolean isSeekbarChaning = false;
    private TextView starttime, endtime;
    private ImageView back;
    private RelativeLayout bg_R;
    /**
     * Seconds left before message 2 hides bg_R. Starting at 4, ticks at 1–4 s count it down to 0,
     * and the fifth tick, at 5 s, hides the layer.
     */
    private int ShowTime = 4;
    /**
     * True while playing; the play button, the double tap and onResume all read it.
     */
    private Boolean Play = true;
    private VideoGestureRelativeLayout ly_VG;
    private final String TAG = "gesturetestm";
    private AudioManager mAudioManager;
    /**
     * oldVolume is the stream volume captured in onDown; volume gestures add to it rather than to
     * the live value.
     */
    private int maxVolume = 0, oldVolume = 0;

    /**
     * Seek-gesture progress as a percentage (0–100) of the duration. oldProgress is taken in
     * onDown, and newProgress is applied in onEndFF_REW.
     */
    private int newProgress = 0, oldProgress = 0;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    /**
     * Window brightness on a 0–1 scale; brightness gestures offset from this baseline.
     */
    private float brightness = 1f;
    /**
     * Playback position in milliseconds, saved by onPause.
     */
    private int curIndex;

    private WindowManager.LayoutParams mLayoutParams;

    @Override
    protected void initEventAndData() {
        ly_VG = findViewById(R.id.bg);
        ly_VG.setVideoGestureListener(this); // 设置手势监听
        mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // 获取当前亮度
        brightness = mLayoutParams.screenBrightness;

        AppManager.getAppManager().addActivity(this);
        play_image = findViewById(R.id.play_image);
        play_image.setOnClickListener(this);
        back = findViewById(R.id.videoback);
        back.setOnClickListener(this);
        Complete_R = findViewById(R.id.Complete_R);
        review_L = findViewById(R.id.review_L);
        backlist_R = findViewById(R.id.backlist_R);
        backlist_R.setOnClickListener(this);
        review_L.setOnClickListener(this);
        video = findViewById(R.id.video);
        video.setVideoPath(getIntent().getExtras().getString("url",""));
        video.requestFocus();
        video.start();
        seekbar = findViewById(R.id.seekbar);
        starttime = findViewById(R.id.starttime);
        endtime = findViewById(R.id.endtime);
        bg_R = findViewById(R.id.bg_R);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Seek bar units are milliseconds, so progress values and seekTo use the same
                // numbers.
                seekbar.setMax(video.getDuration());

                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // Formatting the duration as a date in UTC keeps the time-zone offset out of the
                // result, so 125,000 ms shows as 02:05.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date(video.getDuration());
                endtime.setText(formatter.format(date));
                // Starts the 50 ms progress loop once the duration is known.
                myhandler.sendEmptyMessageDelayed(1, 50);
            }
        });

        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Complete_R.setVisibility(View.VISIBLE);
            }
        });


        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false below means VideoView also calls the completion listener, per
                // the MediaPlayer error contract.
                AppManager.getAppManager().finishActivity();
                return false;
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                isSeekbarChaning = false;
                video.seekTo(seekbar.getProgress());
                // Restarts the tick chain that message 1 stopped rescheduling while
                // isSeekbarChaning was true.
                myhandler.sendEmptyMessageDelayed(1, 50);
            }
        });
        // First countdown tick for hiding bg_R.
        myhandler.sendEmptyMessageDelayed(2, 1000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_moiveplayvideo;
    }

    private Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Mirrors the current position into the bar and into starttime as mm:ss.
                    seekbar.setProgress(video.getCurrentPosition());
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date curDate = new Date(video.getCurrentPosition());
                    starttime.setText(formatter.format(curDate));
                    // The chain ends here while the bar is being dragged; onStopTrackingTouch
                    // restarts it.
                    if (!isSeekbarChaning) {
                        myhandler.sendEmptyMessageDelayed(1, 50);
                    }
                    break;
                case 2:
                    // Each message uses up one second. Once ShowTime is 0, the next message hides
                    // the layer instead of rescheduling.
                    if (ShowTime > 0) {
                        ShowTime--;
                        myhandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        bg_R.setVisibility(View.GONE);
                    }
                    break;

            }
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.review_L:
                Complete_R.setVisibility(View.GONE);
                video.resume();
                video.start();
                break;
            case R.id.videoback:
            case R.id.backlist_R:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.play_image:
                // Play true means playing, so a tap pauses and switches to moivestop_icon.
                // onDoubleTapGesture performs the same toggle.
                if (Play) {
                    play_image.setImageDrawable(getResources().getDrawable(R.mipmap.moivestop_icon));
                    Play = false;
                    video.pause();
                } else {
                    play_image.setImageDrawable(getResources().getDrawable(R.mipmap.moivestart_icon));
                    Play = true;
                    video.start();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position for onResume. onResume seeks back there and restarts playback if it
        // was playing.
        curIndex = video.getCurrentPosition();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.seekTo(curIndex);
        if (Play) {
            video.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages of both loops, so none touches the video or the views after
        // destruction.
        myhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 亮度手势
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "onBrightnessGesture: old" + brightness);
        // The drag distance is measured from the gesture's first event, and a full-height upward
        // drag adds 1. For example, height 1000 px, baseline 0.4 and a 250 px upward move give
        // 0.65.
        float newBrightness = brightness + (e1.getY() - e2.getY()) / ly_VG.getHeight();
        Log.d(TAG, "onBrightnessGesture: new" + newBrightness);
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1) {
            newBrightness = 1;
        }
        // The override applies to this window only; the system brightness setting is left as is.
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
    }

    // 调节音量回调
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "onVolumeGesture: oldVolume " + oldVolume);
        // Pixels per volume step. Height 1500 and maxVolume 15 give 100, so dragging up 320 px
        // from oldVolume 5 gives 5 + 3.2, truncated to 8.
        int value = ly_VG.getHeight() / maxVolume;
        int newVolume = (int) (oldVolume + (e1.getY() - e2.getY()) / value);
        // FLAG_PLAY_SOUND plays a tone at the new level.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
        Log.d(TAG, "onVolumeGesture: value" + value);
        Log.d(TAG, "onVolumeGesture: newVolume " + newVolume);
    }

    // 调节进度快进或者快退回调
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Horizontal offset from the gesture start. Only newProgress changes here; the actual seek
        // happens in onEndFF_REW.
        float offset = e2.getX() - e1.getX();
        Log.d(TAG, "onFF_REWGesture: offset " + offset);
        Log.d(TAG, "onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());
        if (offset > 0) { // 快进
            // The offset is taken as a share of the width. Width 1000, oldProgress 30 and a 250 px
            // right swipe give 55, capped at 100.
            newProgress = (int) (oldProgress + (offset / ly_VG.getWidth() * 100));
            if (newProgress > 100) newProgress = 100;
        } else {
            // 快退
            newProgress = (int) (oldProgress + (offset / ly_VG.getWidth() * 100));
            // A left swipe that goes past the start is floored at 0.
            if (newProgress < 0) newProgress = 0;
        }
    }

    // 单击回调
    @Override
    public void onSingleTapGesture(MotionEvent event) {
        bg_R.setVisibility(View.VISIBLE);
        // With three remaining ticks, bg_R hides about 4 s after the tap. Removing any pending
        // message 2 first keeps two countdowns from running at once.
        ShowTime = 3;
        myhandler.removeMessages(2);
        myhandler.sendEmptyMessageDelayed(2, 1000);
    }

    // 双击回调
    @Override
    public void onDoubleTapGesture(MotionEvent event) {
        if (Play) {
            play_image.setImageDrawable(getResources().getDrawable(R.mipmap.moivestop_icon));
            Play = false;
            video.pause();
        } else {
            play_image.setImageDrawable(getResources().getDrawable(R.mipmap.moivestart_icon));
            Play = true;
            video.start();
        }
    }

    // 在执行具体手势（如调节滑动、滑动）之前调用
    @Override
    public void onDown(MotionEvent event) {
        // 获取当前 进度 和 音量
        int duration = video.getDuration();
        // 100L makes the multiplication long, so large positions do not overflow int; 90,000 ms of
        // 360,000 gives 25. Before the duration is known, it keeps the last newProgress.
        oldProgress = duration > 0 ? (int) (video.getCurrentPosition() * 100L / duration) : newProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting. The baseline then
        // comes from BrightnessHelper, divided by 255 to match the 0–1 window scale.
        if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }

    }

    // 手势结束时回调
    @Override
    public void onEndFF_REW(MotionEvent event) {
        // Converts the percentage back to milliseconds: a 200,000 ms duration and newProgress 55
        // seek to 110,000 ms.
        video.seekTo((int) (video.getDuration() * (newProgress * 0.01)));
    }


}
