/*
 * Plays a fixed chain of raw-resource clips in one video view. It advances either when a clip
 * completes or when the user taps the view, and closes after the fifth step. Taps are locked while
 * a clip starts. A background poll unlocks them once playback passes a per-clip time threshold,
 * posting back to the main thread through myhandler. index is bumped before each new clip starts,
 * so the threshold the poll applies belongs to the clip already playing.
 */
package com.evnetro.project.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Views.CustomerVideoView;

public class NewVideoAct extends BaseActivity  implements View.OnClickListener{

    private CustomerVideoView myvideo;
    /**
     * Runs from 1 to 5. The intro clip plays at 1, and each advance increments it and starts the
     * next clip, so while huanying plays index is already 2. An advance at 5 closes the screen
     * instead.
     */
    private int index = 1;
    /**
     * Set in onPause and cleared in onResume; read by the handler on the main thread.
     */
    private boolean paused;
    /**
     * True when a poll stopped because the screen was paused. onResume clears it and polls again.
     */
    private boolean pollHeld;
    /**
     * Created on the main thread along with the activity, so its callbacks run there. Playvoice's
     * worker threads send view changes through it. Message 0 unlocks tapping; message 1 locks it
     * and polls again, or holds polling until onResume while the screen is paused.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 0){
                myvideo.setEnabled(true);

            }
            if(message.what == 1){
                myvideo.setEnabled(false);
                if (paused){
                    pollHeld = true;
                }else {
                    Playvoice();
                }
            }
            return false;
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newvideo;
    }

    @Override
    public void onClick(View view) {
        // Clicks only arrive while the view is enabled, that is, after the poll unlocked it. A tap
        // skips the rest of the current clip.
        if(view.getId() == R.id.myvideo){
            switch (index){
                case  1:
                    index +=1;
                    //设置播放路径
                    String u1 = "android.resource://" + getPackageName() + "/" + R.raw.huanying;
                    myvideo.setVideoURI(Uri.parse(u1));
                    myvideo.requestFocus();//取得焦点
                    myvideo.setEnabled(false);
                    myvideo.start();
                    break;
                case  2:
                    index +=1;
                    //设置播放路径
                    String u2 = "android.resource://" + getPackageName() + "/" + R.raw.kuaizhaosanxia;
                    myvideo.setVideoURI(Uri.parse(u2));
                    myvideo.requestFocus();//取得焦点
                    myvideo.setEnabled(false);
                    myvideo.start();
                    break;
                case  3:
                    index +=1;
                    //设置播放路径
                    String u3 = "android.resource://" + getPackageName() + "/" + R.raw.tingdaodezhaishenme;
                    myvideo.setVideoURI(Uri.parse(u3));
                    myvideo.requestFocus();//取得焦点
                    myvideo.setEnabled(false);
                    myvideo.start();
                    break;
                case  4:
                    index +=1;
                    //设置播放路径
                    String u4 = "android.resource://" + getPackageName() + "/" + R.raw.tingshuoshenma;
                    myvideo.setVideoURI(Uri.parse(u4));
                    myvideo.requestFocus();//取得焦点
                    myvideo.setEnabled(false);
                    myvideo.start();
                    break;
                case  5:
                    // The screen closes, but execution still reaches Playvoice below, which starts
                    // one more poll.
                    AppManager.getAppManager().finishActivity();
                    break;
            }
            // If the view does not report playing yet, this check posts 1, which re-locks and
            // polls again until playback is under way.
            Playvoice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the current clip if it is not playing on return to the foreground.
        if (myvideo != null && !myvideo.isPlaying()){
            myvideo.start();
        }
        paused = false;
        if (pollHeld){
            pollHeld = false;
            Playvoice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);

        myvideo = findViewById(R.id.myvideo);
        //设置播放路径
        String u1 = "android.resource://" + getPackageName() + "/" + R.raw.wanbanyu;
        myvideo.setVideoURI(Uri.parse(u1));
        myvideo.requestFocus();//取得焦点
        myvideo.start();
        myvideo.setEnabled(false);

        myvideo.setOnClickListener(this);

        // Completion unlocks first, then either closes at index 5 or starts the next clip, which
        // re-locks the view.
        myvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer vMediaPlayer) {
                myvideo.setEnabled(true);
                // Index 5 means the last clip has finished, so the switch below never sees 5.
                if (index == 5){
                    AppManager.getAppManager().finishActivity();
                }else {
                    switch (index) {
                        case  1:
                            index +=1;

                            //设置播放路径
                            String u1 = "android.resource://" + getPackageName() + "/" + R.raw.huanying;
                            myvideo.setVideoURI(Uri.parse(u1));
                            myvideo.requestFocus();//取得焦点
                            myvideo.setEnabled(false);
                            myvideo.start();
                            break;
                        case  2:
                            index +=1;
                            //设置播放路径
                            String u2 = "android.resource://" + getPackageName() + "/" + R.raw.kuaizhaosanxia;
                            myvideo.setVideoURI(Uri.parse(u2));
                            myvideo.requestFocus();//取得焦点
                            myvideo.setEnabled(false);
                            myvideo.start();
                            break;
                        case  3:
                            index +=1;
                            //设置播放路径
                            String u3 = "android.resource://" + getPackageName() + "/" + R.raw.tingdaodezhaishenme;
                            myvideo.setVideoURI(Uri.parse(u3));
                            myvideo.requestFocus();//取得焦点
                            myvideo.setEnabled(false);
                            myvideo.start();
                            break;
                        case  4:
                            index +=1;
                            //设置播放路径
                            String u4 = "android.resource://" + getPackageName() + "/" + R.raw.tingshuoshenma;
                            myvideo.setVideoURI(Uri.parse(u4));
                            myvideo.requestFocus();//取得焦点
                            myvideo.setEnabled(false);
                            myvideo.start();
                            break;
                        case  5:
                            AppManager.getAppManager().finishActivity();
                            break;
                    }
                    Playvoice();

                }
            }
        });

        // Starts the first poll, for the intro clip.
        Playvoice();
    }

    /**
     * Polls on a new thread. While a clip plays, it unlocks once the position passes that clip's
     * threshold; until then it spawns another poll with no delay between checks. If nothing is
     * playing, it sends 1, which locks and polls again unless paused. At index 5 nothing is sent, so the last
     * clip stays locked until it ends.
     */
    private void Playvoice(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (myvideo.isPlaying()){
                    long currentPosition = myvideo.getCurrentPosition();
                    if (index ==1){
                        // Uses integer seconds. At 6900 ms, 6900/1000 = 6, which is not above 6,
                        // so polling continues; at 7000 ms the result is 7 and tapping unlocks.
                        if (currentPosition/1000 > 6){
                            myhandler.sendEmptyMessage(0);
                        }else {
                            Playvoice();
                        }
                    }


                    // Index 2 means huanying is playing, since index was bumped before it started.
                    // It unlocks from 4000 ms on.
                    if (index ==2){
                        if (currentPosition/1000 > 3){
                            myhandler.sendEmptyMessage(0);
                        }else {
                            Playvoice();
                        }
                    }
                    // Index 3 means kuaizhaosanxia is playing; it unlocks from 7000 ms on.
                    if (index ==3){
                        if (currentPosition/1000 > 6){
                            myhandler.sendEmptyMessage(0);
                        }else {
                            Playvoice();
                        }
                    }
                    // Index 4 means tingdaodezhaishenme is playing; it unlocks from 2000 ms on.
                    if (index ==4){
                        if (currentPosition/1000 > 1){
                            myhandler.sendEmptyMessage(0);
                        }else {
                            Playvoice();
                        }
                    }
                }else{
                    // Not playing means the clip has not started yet or has stopped. The handler
                    // decides whether to poll again.
                    myhandler.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass; every other key is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }



}
