/*
 * Plays a video from a URL passed in the launching intent's extras, using a MediaController for
 * playback controls and a back image that closes the screen. The playback position is saved when
 * the activity pauses and restored by seeking when it resumes.
 */
package com.evnetro.project.Activity.WebViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.Views.CustomerVideoView;

/**
 * 视频播放
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {



    private ImageView back;

    private CustomerVideoView video;

    private MediaController mediaController;

    /**
     * Playback position in milliseconds, recorded in onPause and read back in onResume.
     */
    private int curIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(PlayVideoActivity.this);
        back = (ImageView) findViewById(R.id.videoback);
        back.setOnClickListener(this);
        video = (CustomerVideoView) findViewById(R.id.video);
        // The launching intent must carry extras, or getExtras() returns null; a missing "url" key
        // yields an empty path.
        video.setVideoPath(getIntent().getExtras().getString("url", ""));
        MediaController ctrl = new MediaController(this);
        video.setMediaController(ctrl);
        video.requestFocus();
        video.start();
        TDevice.deviceHasNavigationBar(ctrl, this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.videoback:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so that it reflects where playback actually stopped.
        curIndex = video.getCurrentPosition();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before any pause, curIndex is still 0, so this seeks to the start.
        video.seekTo(curIndex);
    }

}
