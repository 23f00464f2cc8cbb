/*
 * Counts seconds on a Timer and, when the count reaches a limit chosen by the last command, opens
 * Contants.LoginCheck in DialogWebviewActivity if the app is in the foreground, then stops
 * counting. Commands arrive in onStartCommand as a TimeBean under 'command', and its time code
 * sets a limit, stops the timer or resumes it. The Timer thread increments time under the service
 * lock and, on a match, posts message 0 to myhandler, which starts the activity on the main
 * thread.
 */
package com.evnetro.project.Tools;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.evnetro.project.Activity.WebViews.DialogWebviewActivity;
import com.evnetro.project.Beans.TimeBean;

import java.util.Timer;
import java.util.TimerTask;

public class LongRunningService extends Service {
    private Timer mTimer;
    private TimerTask mTask;
    private int time = 0;
    private int Alltime = 0;
    private TimeBean timeBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Counting starts on creation; time is already 1 after the first tick, so an Alltime of 0
        // never matches until a command sets a limit.
        LoginTimeAccount();
    }

    @Override
    public void onDestroy() {
        cancelTimeAccount();
        // Drops any message the Timer has already posted, so the activity cannot open after the
        // service is gone.
        myhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void LoginTimeAccount() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Cancelling the previous task keeps a single counter running; otherwise each StartTime
        // would add another tick per second.
        if (mTimer != null && mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTask = new MyTimerTask();//新建一个任务
        // The first tick runs at once, so a limit of 1800 is reached after about 1799 seconds.
        mTimer.schedule(mTask, 0, 1000);

    }

    public void cancelTimeAccount() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer refuses new tasks, so it is nulled here and LoginTimeAccount
            // builds a fresh one.
            mTimer = null;
        }
    }

    private class MyTimerTask extends TimerTask {

        public MyTimerTask() {
        }

        // 任务
        @Override
        public void run() { //在0秒后执行此任务,每次间隔1秒

            synchronized (LongRunningService.this) {
                time ++;
                if(time ==Alltime){
                    myhandler.sendEmptyMessage(0);
                    Log.e("time",time+"");
                }else {
                    Log.e("time",time+"");
                }
            }

        }
    }

    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 0: {
                    time = 0;

                    if(5==timeBean.getTime()){

                    }else {
                        //判断当前APP是不是位于前台
                        if (Tool.isAppIsInBackground(LongRunningService.this.getApplicationContext())) {

                            StopTime();

                        } else {
                            Intent intent = new Intent(LongRunningService.this.getApplicationContext(), DialogWebviewActivity.class);
                            intent.putExtra("url", Contants.LoginCheck);
                            intent.putExtra("title", "");
                            intent.putExtra("phone", "");
                            // Needed because the activity is started from a Service context, which
                            // has no task of its own.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LongRunningService.this.startActivity(intent);

                            StopTime();

                        }
                    }

                    break;
                }
            }

            return false;
        }
    });

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if(intent != null) {

                timeBean = (TimeBean) intent.getExtras().getSerializable("command");
                if (timeBean.getFlag() == 0) {
                    if(5==timeBean.getTime()){
                        StopTime();
                    }
                    if(6==timeBean.getTime()){
                        StartTime();
                    }

                    if(2 == timeBean.getTime()){
                        time = 0; //每次收到命令都重新开始
                        Alltime = 0;
                        StartTime();
                    }

                    if(1 == timeBean.getTime()){
                        time = 0; //每次收到命令都重新开始
                        Alltime = 1800;
                        StartTime();
                    }

                    if(0 == timeBean.getTime()){
                        time = 0; //每次收到命令都重新开始
                        Alltime = 2700;
                        StartTime();
                    }

                    if(3 == timeBean.getTime()){
                        time = 0; //每次收到命令都重新开始
                        Alltime = 3600;
                        StartTime();
                    }

                    if(4 == timeBean.getTime()){
                        time = 0; //每次收到命令都重新开始
                        Alltime = 5400;
                        StartTime();
                    }

                }
            }

        } catch (Exception e) {
            // Any failure, such as missing extras or a null TimeBean, simply restarts the ticking
            // with the current counts.
            StartTime();
        }
        // The default result is START_STICKY, so a restarted service may receive a null intent,
        // which the check above skips.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void StopTime(){
        cancelTimeAccount();
    }

    public void StartTime(){
        LoginTimeAccount();
    }

}
