/*
 * Runs a device sound check before a level test. Tapping the speaker image plays a bundled clip
 * while a frame animation runs, and the animation stops when the clip ends or the screen pauses.
 * "No sound" shows a mute hint dialog, and "have sound" opens Contants.TESTURL in WebviewActivity
 * and closes this screen. The back arrow and the hardware back key both go through a confirmation
 * dialog instead of closing, and onDestroy releases the player.
 */
package com.evnetro.project.Activity.Reprort;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;

public class TestLevelActivity extends BaseActivity implements View.OnClickListener,RetrofitListener {
    private TextView title;
    private ImageView back;
    private TextView novoice;
    private TextView havevoice;
    private ImageView voiceimage;
    private AnimationDrawable AniDraw;
    private MediaPlayer player;
    private Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_testlevel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //播放测试声音
            case R.id.voiceimage:
                // The running animation acts as the playing flag, so taps during playback are
                // ignored. After the clip completes, start() plays it again from the beginning.
                if(!AniDraw.isRunning()) {
                    AniDraw.start();
                    player.start();
                }
                break;
            //无声音
            case R.id.novoice:
                Tool.TotleshowDialog(this,"请检查您的设备当前是否处于静音状态！",1,null,this);
                break;
            //有声音
            case R.id.havevoice:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.TESTURL);
                intent.putExtra("title", "");
                startActivity(intent);
                finish();
                break;
            //返回
            case R.id.back:
                // The back arrow shows the same dialog as the hardware key, so both exits go
                // through one confirmation.
                Tool.TotleshowDialog(this,"关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？",2,null,this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only while the animation runs, because the two start together. A
        // later tap restarts both, and the clip resumes from the paused position.
        if(AniDraw.isRunning()){
            AniDraw.stop();
            if(player.isPlaying()){
                player.pause();
            }
        }

    }

    //拦截返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open and the dialog decides
        // what happens next.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Tool.TotleshowDialog(this,"关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？",2,null,this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player is set to null, so nothing may touch it once onDestroy has run.
        if(player.isPlaying()){
            player.stop();
        }
        player.release();
        player=null;
    }

    @Override
    protected void initEventAndData() {
        title = (TextView) findViewById(R.id.title);
        title.setText("设备检测");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        novoice = (TextView) findViewById(R.id.novoice);
        novoice.setOnClickListener(this);
        havevoice = (TextView) findViewById(R.id.havevoice);
        havevoice.setOnClickListener(this);
        voiceimage =findViewById(R.id.voiceimage);
        voiceimage.setOnClickListener(this);
        // The animation must be set as the background before getBackground() can be cast to
        // AnimationDrawable.
        voiceimage.setBackgroundResource(R.drawable.load_animation);
        AniDraw =(AnimationDrawable)voiceimage.getBackground();
        // MediaPlayer.create returns an already prepared player, so onClick can call start()
        // without preparing it first.
        player = MediaPlayer.create(this, R.raw.sent2);
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Stopping the animation here lets the next tap pass the isRunning check and
                // replay the clip.
                AniDraw.stop();
            }
        });
    }


    /**
     * The RetrofitListener callbacks are left empty; the dialogs above receive this activity as
     * their listener.
     */
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void closeRefresh() {

    }
}
