/*
 * Plays the video from the intent's "url" extra in a CustomerVideoView with a standard
 * MediaController. It stores the playback position on pause and seeks back to it on resume, and
 * the back image closes the screen.
 */
package com.evnetro.project.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.Views.CustomerVideoView;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private CustomerVideoView video;
    private ImageView back;
    private MediaController mediaController;
    private int curIndex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
       back = (ImageView) findViewById(R.id.videoback);
        back.setOnClickListener(this);
        video = (CustomerVideoView) findViewById(R.id.video);
        // getExtras() must be non-null here; a missing "url" key falls back to an empty path.
        video.setVideoPath(getIntent().getExtras().getString("url", ""));
        mediaController=new MediaController(this);
        video.setMediaController(mediaController);
        video.requestFocus();
        video.start();
        TDevice.deviceHasNavigationBar(mediaController, this);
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
        // The position, in milliseconds, is read before pausing. curIndex starts at 0, so the
        // first onResume seeks to the beginning.
        curIndex = video.getCurrentPosition();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.seekTo(curIndex);
    }
}
