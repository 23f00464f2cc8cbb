/*
 * Counts started activities to detect when the app enters or leaves the foreground, and drives two
 * shared media players from that count. Each activity start checks the class of AppManager's
 * current activity. From it, the start decides whether MusicPlayService.player resumes or pauses
 * and whether MediaService.play resumes or pauses. When the last started activity stops, both
 * players pause if they are playing. The class only receives these events once it is registered as
 * the application's activity lifecycle callbacks.
 */
package com.evnetro.project.Controls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.evnetro.project.Activity.Center.GameListActivity;
import com.evnetro.project.Activity.Center.MusicDetailActivity;
import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.Lession.StudyChoiceAct;
import com.evnetro.project.Activity.Lession.StudyDetailsAct;
import com.evnetro.project.Activity.Lession.StudyListAct;
import com.evnetro.project.Tools.MediaService;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Utils.AppManager;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started but not yet stopped; zero means the app is in the background.
     */
    private int count = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A zero count before this start means the app is returning to the foreground.
        if (count == 0) {
            Log.v("MyLifecycleHandler", ">>>>>>>>>>>>>>>>>>>App切到前台");
        }
          // Runs on every activity start, not only the foreground switch. A stopped study player
          // resumes only when the current activity is one of the four study screens; otherwise
          // pause is called.
          if (MusicPlayService.player !=null &&!MusicPlayService.player.isPlaying()){
             if (AppManager.getAppManager().currentActivity().getClass().equals(StudyCenterAct.class) || AppManager.getAppManager().currentActivity().getClass().equals(StudyListAct.class)||AppManager.getAppManager().currentActivity().getClass().equals(StudyChoiceAct.class)||AppManager.getAppManager().currentActivity().getClass().equals(StudyDetailsAct.class)){

                 MusicPlayService.player.start();
             }else {

                 MusicPlayService.player.pause();
             }

         }
         if (MediaService.play !=null){
             // On the music detail or game list screen, the position is re-synced from
             // MediaService.MUSICINDEX, and playback restarts only if MusicPlay is set.
             if (AppManager.getAppManager().currentActivity().getClass().equals(MusicDetailActivity.class) || AppManager.getAppManager().currentActivity().getClass().equals(GameListActivity.class)){
                 MusicDetailActivity.Position = MediaService.MUSICINDEX;
                 if (MusicDetailActivity.MusicPlay){
                     MediaService.play.start();
                 }
             }else {
                 // Any other screen pauses this player, whether or not it is playing.
                 MediaService.play.pause();

             }


        }
        // Incremented last, so the foreground test at the top sees the count from before this
        // start.
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // For example, one started activity stops, the count drops from 1 to 0, and the app has
        // gone to the background.
        count--;
        if (count == 0) {
            if (MusicPlayService.player !=null &&MusicPlayService.player.isPlaying()){
                MusicPlayService.player.pause();
            }
            if (MediaService.play !=null &&MediaService.play.isPlaying()){
                MediaService.play.pause();
            }
            Log.v("danxx", ">>>>>>>>>>>>>>>>>>>App切到后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
