/*
 * Counts seconds of foreground app use on a background Timer and, when the count reaches a limit,
 * opens DialogWebviewActivity on the Contants.LoginCheck page and stops counting. Callers control
 * it through startService intents carrying a TimeBean under command, whose time code sets the
 * limit or pauses and resumes; onCreate already starts the timer with a limit of 0. The tick
 * thread and resetTime share the count and limit under the service's monitor, and the handler
 * brings the trigger back to the main thread.
 */
package com.evnetro.project.Base;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evnetro.project.Activity.Login.DialogWebviewActivity;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class LongRunningService extends Service {
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Seconds counted while the app is in the foreground; reset by resetTime, the trigger handler
     * and the eye dialog.
     */
    private int time = 0;
    private TimeBean timeBean;
    /**
     * Limit in seconds that fires the check page; 0 never fires because time is incremented before
     * the comparison, so the first compared value is 1.
     */
    private int Alltime=0;
    @Override
    public void onCreate() {
        super.onCreate();
        LoginTimeAccount();
    }
    /**
     * 倒计时计算
     */
    public void LoginTimeAccount() {
        // A cancelled Timer cannot schedule again, which is why cancelTimeAccount nulls it and
        // this creates a new one.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimer != null) {
            if (mTask != null) {
                // A cancelled TimerTask cannot be rescheduled either, so each start makes a new
                // task; cancelling the old one keeps it from ticking alongside the new one.
                mTask.cancel();
            }
        }
        mTask = new MyTimerTask();
        // The first tick runs immediately, then one every 1000 ms.
        mTimer.schedule(mTask, 0, 1000);
    }
    /**
     * 取消定时器
     */
    public void cancelTimeAccount() {
        if (mTimer != null) {
            // mTask is non-null whenever mTimer is, since LoginTimeAccount always sets both.
            mTask.cancel();
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * Created while the service is constructed on the main thread, so message 0 sent from the
     * Timer thread is handled there before an activity is started.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // The count goes back to 0 while the limit stays, so a later StartTime counts the
                // same limit again.
                time=0;
                Intent mIntent = new Intent(getApplicationContext(), DialogWebviewActivity.class);
                mIntent.putExtra("url", Contants.LoginCheck);
                mIntent.putExtra("title", "");
                mIntent.putExtra("phone", "");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从服务开启activity/从非activity的环境执行startActivity，需要此flag
                startActivity(mIntent);
                // Counting stops until a new command or StartTime call.
                StopTime();
            }
            return false;
        }
    });
    //定时器
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Ticks while the app is in the background are skipped entirely, so time only advances
            // during foreground use.
            if (!Tools.isAppIsInBackground(getApplicationContext())) {
                // Locks the same monitor as the synchronized resetTime, so a reset cannot
                // interleave with an increment.
                synchronized (LongRunningService.this) {
                    time++;
                    // Exact equality gives one trigger per count; with limit 1800 it fires on the
                    // 1800th foreground tick, about 30 minutes.
                    if (time==Alltime) {
                        myhandler.sendEmptyMessage(0);
                        Log.e("time", "" + time);
                    }else {
                        Log.e("time", "" + time);
                    }
                }

            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        cancelTimeAccount();
        // Removes a pending trigger so the check page is not opened after the service is gone.
        myhandler.removeMessages(0);
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; then no command is read.
        if (null != intent) {
            timeBean= (TimeBean) intent.getExtras().getSerializable("command");
            // Only flag 0 is acted on. Codes: 5 pauses, 6 resumes without resetting, 2 clears with
            // limit 0, and 1, 0, 3, 4 restart from zero with 1800, 2700, 3600 and 5400 seconds.
            if(timeBean.getFlag()==0){
                if(5==timeBean.getTime()){
                    StopTime();
                }
                if(6==timeBean.getTime()){
                    StartTime();
                }
                if(2==timeBean.getTime()){
                    resetTime(0);
                    StartTime();
                }
                if(1==timeBean.getTime()){
                    resetTime(1800);
                    StartTime();
                }
                if(0==timeBean.getTime()){
                    resetTime(2700);
                    StartTime();
                }
                if(3==timeBean.getTime()){
                    resetTime(3600);
                    StartTime();
                }
                if(4==timeBean.getTime()){
                    resetTime(5400);
                    StartTime();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    public void StopTime(){
        cancelTimeAccount();
    }
    public void StartTime(){
        LoginTimeAccount();
    }
    /**
     * Synchronized to pair with the tick's lock on the service.
     */
    private synchronized void resetTime(int limit) {
        time = 0;
        Alltime = limit;
    }

    /**
     * Needs timeBean from an earlier command; tapping the image dismisses the dialog and restarts
     * counting from zero with the same limit mapping as onStartCommand, with no case for codes 5
     * and 6.
     */
    public void EyeshowDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.result_protecteye, null);
        dialog.setContentView(view);
        ImageView image=view.findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(timeBean.getFlag()==0){
                    time=0;
                    if(2==timeBean.getTime()){
                        Alltime=0;
                        StartTime();
                    }
                    if(1==timeBean.getTime()){
                        Alltime=1800;
                        StartTime();
                    }
                    if(0==timeBean.getTime()){
                        Alltime=2700;
                        StartTime();
                    }
                    if(3==timeBean.getTime()){
                        Alltime=3600;
                        StartTime();
                    }
                    if(4==timeBean.getTime()){
                        Alltime=5400;
                        StartTime();
                    }
                }
            }
        });
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false); // 点击外部不取消
        WindowManager.LayoutParams mLayoutParamslayoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Width 1000 is in pixels, and y shifts the centered dialog by 20 pixels.
        mLayoutParamslayoutParams.width = 1000;
        mLayoutParamslayoutParams.y = 20;   //设置dialog垂直方向的偏移量
        dialog.getWindow().setAttributes(mLayoutParamslayoutParams);
        window.setAttributes(mLayoutParamslayoutParams);
        // The overlay window type lets the dialog appear from a non-activity context such as this
        // service.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
    }
}
