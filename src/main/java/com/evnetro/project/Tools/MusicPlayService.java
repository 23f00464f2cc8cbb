/*
 * Plays a looping background track from a raw resource while one of four study activities is in
 * front. Commands arrive as a TimeBean under the "command" extra: flag 0 creates or resumes the
 * player, and flag 1 pauses it. A screen-status listener pauses on screen off and, on screen on,
 * resumes only when a study activity is current. The static player persists across commands.
 */
package com.evnetro.project.Tools;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.Lession.StudyChoiceAct;
import com.evnetro.project.Activity.Lession.StudyDetailsAct;
import com.evnetro.project.Activity.Lession.StudyListAct;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.Controls.ScreenStatusController;
import com.evnetro.project.Controls.ScreenStatusListener;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;

public class MusicPlayService extends Service {
    /**
     * Static and created lazily on the first flag-0 command; later commands reuse it.
     */
    public static MediaPlayer player;
    private TimeBean timeBean;
    private ScreenStatusController mScreenStatusController = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Compares the exact class of AppManager's current activity with the four study classes, so a
     * subclass of one of them does not match.
     */
    private boolean isStudyScreenShown(){
        return AppManager.getAppManager().currentActivity().getClass().equals(StudyCenterAct.class) ||
                AppManager.getAppManager().currentActivity().getClass().equals(StudyListAct.class) ||
                AppManager.getAppManager().currentActivity().getClass().equals(StudyChoiceAct.class) ||
                AppManager.getAppManager().currentActivity().getClass().equals(StudyDetailsAct.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listening starts here and is stopped in onDestroy.
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusListener() {

            @Override
            public void onScreenOn() {
                if (player != null) {
                    // Same check as isStudyScreenShown. After the screen turns on, music resumes only on
                    // a study screen.
                    if(AppManager.getAppManager().currentActivity().getClass().equals(StudyCenterAct.class) ||
                            AppManager.getAppManager().currentActivity().getClass().equals(StudyListAct.class) ||
                            AppManager.getAppManager().currentActivity().getClass().equals(StudyChoiceAct.class) ||
                            AppManager.getAppManager().currentActivity().getClass().equals(StudyDetailsAct.class)){
                        player.start();
                    }else{
                        // Screen turned on while another activity is in front: playback stays
                        // paused.
                        player.pause();
                    }
                }
            }

            @Override
            public void onScreenOff() {
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void userPresent() {
            }
        });
        mScreenStatusController.startListen();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Expects the extras to hold a TimeBean under "command".
            timeBean = (TimeBean) intent.getExtras().getSerializable("command");
            if (timeBean.getFlag() == 0) {
                if (player == null) {
                    // The first flag-0 command starts playback at once, without checking which
                    // screen is shown.
                    player = MediaPlayer.create(this, R.raw.recommand_bg);
                    player.start();
                    // After the first play-through the track restarts only on a study screen and
                    // is set to loop, so later ends do not reach this listener.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (player == null) {
                                return;
                            }
                            if (isStudyScreenShown()) {
                                player.start();
                                player.setLooping(true);
                            }
                        }
                    });
                } else if (!player.isPlaying()) {
                    if (isStudyScreenShown()) {
                        player.start();
                    }
                }
            } else if (timeBean.getFlag() == 1) {
                if (player != null) {
                    player.pause();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Only stops the screen listening; the static player is left as it is.
        mScreenStatusController.stopListen();
        super.onDestroy();
    }
}
