/*
 * Plays the video at the "url" extra in a CustomerVideoView with a system MediaController and
 * starts it at once; the back image finishes the screen. onPause saves the playback position in
 * curIndex and pauses, and onResume seeks back to that position.
 */
package com.evnetro.project.Activity.Lession;

import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.Views.CustomerVideoView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private CustomerVideoView video;
    private ImageView back;
    /**
     * Playback position saved in onPause; it is 0 until the first pause, so any resume before that
     * seeks to the start.
     */
    private int curIndex;

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        back = (ImageView) findViewById(R.id.videoback);
        back.setOnClickListener(this);
        video = (CustomerVideoView) findViewById(R.id.video);
        // getExtras() must be non-null; a missing "url" gives an empty path.
        video.setVideoPath(this.getIntent().getExtras().getString("url", ""));
        MediaController mediaController = new MediaController(this);
        video.setMediaController(mediaController);
        video.requestFocus();
        video.start();
        TDevice.deviceHasNavigationBar(mediaController, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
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
        curIndex = video.getCurrentPosition();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the saved position is restored; this method does not call start.
        video.seekTo(curIndex);
    }
}
