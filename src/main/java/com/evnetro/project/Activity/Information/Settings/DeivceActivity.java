/*
 * Runs a step-by-step device check screen covering phone and storage permissions, network, camera
 * preview, microphone recording, speaker playback and a web page shown in an embedded web view.
 * StartCheckDevice(n) starts step n. On API 23 and above, most steps only request a permission,
 * and onRequestPermissionsResult carries the step on. The camera, microphone, speaker and web
 * steps then wait for a yes/no tap, after which onClick marks the row and calls the next step.
 * Failures either mark their row directly or open showDialog, whose goBack handler branches on
 * Poptype to mark the failure and advance. The check flag records whether any step failed, and
 * volume keys plus a polling Handler keep the two rating bars updated.
 */
package com.evnetro.project.Activity.Information.Settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MediaRecorderTool;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

@EnableDragToClose()
public class DeivceActivity extends BaseActivity implements View.OnClickListener,SurfaceHolder.Callback{
    /**
     * True until a step fails and reset to true on each restart; it is read only when the web step
     * is answered as normal, to choose between the success panel and the error panel.
     */
    private  boolean check=true;
    /**
     * Chooses which branch the dialog's goBack button runs; it is set just before each showDialog
     * call so the handler knows which step failed.
     */
    private int Poptype=0; //1网络错误，2摄像头错误，3麦克风错误
    private TextView cameratext,makname,voicename,lessonname;
    private ScrollView start_L;
    private LinearLayout lesson_L,voice_L,mak_L,View_L,err_mark_text,diserr_L;
    private TextView no,have,noView,haveView,err_text,voice_err_text,err_camera_text,device_errtext,start;
    private TextView nomal,disnomal,novoice,havevoice,netname,success_text;
    /**
     * Looked up in step 6 and set back to null once the web step is answered, so a restarted check
     * finds the view and loads the page again instead of resuming it.
     */
    private WebView lession_web;
    /**
     * Replaced in step 5, which releases any previous player before creating a new one, so at most
     * one player is held.
     */
    private MediaPlayer player;
    private LinearLayout success_L;
    private SurfaceView device_camera;
    /**
     * Created anew by startRecordVoice; its db value feeds the recording rating bar, and its
     * isstart flag guards the stopRecord calls.
     */
    private MediaRecorderTool mediaRecorderTool;
    /**
     * Camera index passed to Camera.open; indexes start at 0, so 1 is the second camera the device
     * reports.
     */
    private int cameraId = 1;
    private RelativeLayout  check_L;
    private Camera mCamera;
    private ImageView device_phone_image,check_image_one,check_image_two,check_image_three,check_image_four,check_image_five,check_image_six,back;
    private TextView title;
    private TextView err_net_text;
    private AssetManager assetManager;
    private SurfaceHolder mSurfaceHolder;
    private RatingBar recordvioce,playvioce;
    private AudioManager audio;
    /**
     * Maximum and current STREAM_MUSIC volume, read at setup and after each volume key, used to
     * scale the playback bar onto its 20 stars.
     */
    private int max;
    private int cur;

    /**
     * Handles the volume keys here: each press moves the music stream one step with the system
     * volume UI and a click sound, then rereads the level. Returning true keeps the default key
     * handling from changing the volume a second time; other keys fall through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://音量+
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                cur = audio.getStreamVolume(audio.STREAM_MUSIC);
                // The float cast avoids integer division; with max 15 and cur 9 the rating is
                // 9/15*20 = 12 stars.
                playvioce.setRating((float) cur / max * 20);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量-
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                cur = audio.getStreamVolume(audio.STREAM_MUSIC);
                playvioce.setRating((float) cur / max * 20);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the check from the buttons: each answer marks its row with a pass or fail icon, hides
     * its panel, starts the next StartCheckDevice step and puts a loading GIF on the next row. A
     * fail answer also clears check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toolbar_back:
                finish();
            break;
            // success_text and err_text both restart from step 1 with check reset to true; they
            // differ only in which result panel they hide.
            case R.id.success_text://重新检测
                check=true;
                success_text.setVisibility(View.GONE);
                success_L.setVisibility(View.GONE);
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_one);
                StartCheckDevice(1);
                break;
            case R.id.err_text://重新检测
                check=true;
                diserr_L.setVisibility(View.GONE);
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_one);
                StartCheckDevice(1);
                break;
            // The first run begins at step 1, the same entry point the restart buttons use.
            case R.id.start:
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_one);
                StartCheckDevice(1);
                break;
            case R.id.nomal://课件正常
                lessonname.setText(getResources().getString(R.string.kejianjianrong_nomal_text));
                lesson_L.setVisibility(View.GONE);
                try {
                    // Pauses the web view by reflection; a failed lookup or call is only logged,
                    // and the view reference is dropped right after in either case.
                    lession_web.getClass().getMethod("onPause").invoke(lession_web, (Object[])null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                lession_web=null;
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_six);
                   // Only the normal answer consults the flag, so any earlier failure still leads
                   // to the error panel here.
                   if (check==true){
                       success_L.setVisibility(View.VISIBLE);
                       success_text.setVisibility(View.VISIBLE);
                   }else {
                       diserr_L.setVisibility(View.VISIBLE);
                   }
                break;
            case R.id.havevoice://扬声器正常
                voice_err_text.setVisibility(View.INVISIBLE);
                voicename.setText(getResources().getString(R.string.yangshengqi_nomal_text));
                // Playback from step 5 is stopped only while it is still running; the player
                // itself is kept until step 5 runs again or the activity is destroyed.
                if (player!=null&&player.isPlaying()){
                    player.stop();
                }
                voice_L.setVisibility(View.GONE);
                lesson_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_five);
                StartCheckDevice(6);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_six);
                break;
            case R.id.novoice://扬声器异常
                voice_err_text.setVisibility(View.VISIBLE);
                voicename.setText(getResources().getString(R.string.yangshengqi_err_text));
                if (player!=null&&player.isPlaying()){
                    player.stop();
                }
                voice_L.setVisibility(View.GONE);
                lesson_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_five);
                StartCheckDevice(6);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_six);
                check=false;
                break;
            case R.id.disnomal://课件异常
                lessonname.setText(getResources().getString(R.string.kejianjianrong_err_text));
                lesson_L.setVisibility(View.GONE);
                try {
                    lession_web.getClass().getMethod("onPause").invoke(lession_web, (Object[])null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                lession_web=null;
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_six);
                check=false;
                // The abnormal answer always shows the error panel, whatever the earlier results
                // were.
                diserr_L.setVisibility(View.VISIBLE);
                break;
            case R.id.err_mark_text:
                // Delegates to Tool.getAppDetailSettingIntent; this button is enabled by the
                // no-sound answer and by the microphone dialog, and disabled by the have-sound
                // answer.
                Tool.getAppDetailSettingIntent(this);
                break;
            case R.id.have://有声音
                // Stops the recorder only if one was started in step 4; when the microphone step
                // ended through the dialog, no recorder exists.
                if (mediaRecorderTool!=null&&mediaRecorderTool.isstart==true){
                    mediaRecorderTool.stopRecord();
                }
                makname.setText(getResources().getString(R.string.maik_nomal_text));
                err_mark_text.setVisibility(View.INVISIBLE);
                err_mark_text.setEnabled(false);
                mak_L.setVisibility(View.GONE);
                voice_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_four);
                StartCheckDevice(5);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_five);
                break;
            case R.id.no://没声音
                if (mediaRecorderTool!=null&&mediaRecorderTool.isstart==true){
                    mediaRecorderTool.stopRecord();
                }
                err_mark_text.setVisibility(View.VISIBLE);
                err_mark_text.setEnabled(true);
                makname.setText(getResources().getString(R.string.maik_err_text));
                mak_L.setVisibility(View.GONE);
                voice_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_four);
                StartCheckDevice(5);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_five);
                check=false;
                break;
            // The camera-fail answer does not advance directly; it opens the dialog, and the
            // Poptype 2 branch of goBack marks the row as failed and starts step 4.
            case R.id.noView://有弹窗
                Poptype=2;
               showDialog(DeivceActivity.this,getResources().getString(R.string.carmra_err_title_text),getResources().getString(R.string.carmra_err_content_text),1);
                break;
            case R.id.haveView://没有弹窗
                // The camera-normal answer marks row three as passed and starts the microphone
                // step, then shows the microphone panel.
                cameratext.setText(getResources().getString(R.string.camara_nomal_text));
                err_camera_text.setVisibility(View.INVISIBLE);
                View_L.setVisibility(View.GONE);
                 Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_three);
                StartCheckDevice(4);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_four);
                mak_L.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }
    @Override
    protected void initEventAndData() {
        // Runs at setup, before step 6 first touches the embedded web view.
        QbSdk.forceSysWebView();
        //申明操控音量的对象 audio
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AppManager.getAppManager().addActivity(this);
        voice_err_text=findViewById(R.id.voice_err_text);
        device_errtext=findViewById(R.id.device_errtext);
        err_camera_text=findViewById(R.id.err_camera_text);
        err_mark_text=findViewById(R.id.err_mark_text);
        err_mark_text.setOnClickListener(this);
        netname=findViewById(R.id.netname);
        cameratext=findViewById(R.id.cameratext);
        makname=findViewById(R.id.makname);
        voicename=findViewById(R.id.voicename);
        lessonname=findViewById(R.id.lessonname);
        recordvioce=findViewById(R.id.recordvioce);
        // The recording bar maps a 0–100 scale onto 20 stars, matching the db/100*20 rating the
        // Handler computes.
        recordvioce.setIsIndicator(false);
        recordvioce.setMax(100);
        recordvioce.setNumStars(20);
        playvioce=findViewById(R.id.playvioce);
        playvioce.setIsIndicator(false);
        // The playback bar starts from the current music volume; with max 15 and cur 15 it starts
        // full at 20 stars.
        max = audio .getStreamMaxVolume( AudioManager.STREAM_MUSIC ); //获取系统最大音量
        playvioce.setMax(max);
        playvioce.setNumStars(20);
        cur = audio .getStreamVolume( AudioManager.STREAM_MUSIC ); //获取当前音量
        playvioce.setRating((float) cur / max * 20);
        device_camera=findViewById(R.id.device_camera);
        mSurfaceHolder=device_camera.getHolder();
        // Older platform versions need the push-buffer type for a Camera preview surface; later
        // versions set it automatically and ignore this call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With this activity as the callback, the camera is opened and released with the surface's
        // lifetime, and not only by the permission result.
        mSurfaceHolder.addCallback(this);
        success_L=findViewById(R.id.success_L);
        success_text=findViewById(R.id.success_text);
        success_text.setOnClickListener(this);
        err_text=findViewById(R.id.err_text);
        err_text.setOnClickListener(this);
        diserr_L=findViewById(R.id.diserr_L);
        nomal=findViewById(R.id.nomal);
        nomal.setOnClickListener(this);
        disnomal=findViewById(R.id.disnomal);
        disnomal.setOnClickListener(this);
        lesson_L=findViewById(R.id.lesson_L);
        novoice=findViewById(R.id.novoice);
        novoice.setOnClickListener(this);
        havevoice=findViewById(R.id.havevoice);
        havevoice.setOnClickListener(this);
        voice_L=findViewById(R.id.voice_L);
        mak_L=findViewById(R.id.mak_L);
        no=findViewById(R.id.no);
        no.setOnClickListener(this);
        have=findViewById(R.id.have);
        have.setOnClickListener(this);
        noView=findViewById(R.id.noView);
        noView.setOnClickListener(this);
        haveView=findViewById(R.id.haveView);
        haveView.setOnClickListener(this);
        View_L=findViewById(R.id.View_L);
        err_net_text=findViewById(R.id.err_net_text);
        check_L=findViewById(R.id.check_L);
        device_phone_image=findViewById(R.id.device_phone_image);
        check_image_one=findViewById(R.id.check_image_one);
        check_image_two=findViewById(R.id.check_image_two);
        check_image_three=findViewById(R.id.check_image_three);
        check_image_four=findViewById(R.id.check_image_four);
        check_image_five=findViewById(R.id.check_image_five);
        check_image_six=findViewById(R.id.check_image_six);
        start_L=findViewById(R.id.start_L);
        setTitle(getResources().getString(R.string.deviceTest_text));
        back=findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        start=findViewById(R.id.start);
        start.setOnClickListener(this);
    }
    /**
     * Starts step num of the check: 1 permissions, 2 network, 3 camera, 4 microphone, 5 speaker, 6
     * web page. Steps chain either directly (1 to 2 below API 23, and 2 to 3 on a working network)
     * or through permission results and button clicks. Since num holds a single value, each call
     * enters exactly one of the if blocks.
     */
    private void StartCheckDevice(int num){
        if (num==1){ //检测权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The result arrives under code 1000, which goes on to step 2 whether or not the
                // permissions were granted. Pass or fail is judged from the first entry only,
                // READ_PHONE_STATE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1000);
            }else {  //直接检测网络
                device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon));
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_one);
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_two);
                StartCheckDevice(2);
            }

        }
        if (num==2){ //网络是否连接
            // On a failed network check the flow does not move on here; it resumes at step 3 when
            // the dialog's goBack button runs the Poptype 1 branch.
            boolean checkNetWork = Tool.CheckNetWork(DeivceActivity.this);
            if (checkNetWork){
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_two);
                err_net_text.setVisibility(View.INVISIBLE);
                netname.setText(getResources().getString(R.string.netlink_nomal_text));
                Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_three);
                // A working network hides the phone image and shows the camera answer panel before
                // step 3 asks for the camera.
                device_phone_image.setVisibility(View.GONE);
                View_L.setVisibility(View.VISIBLE);
                StartCheckDevice(3);
            }else {
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_two);
                err_net_text.setVisibility(View.VISIBLE);
                netname.setText(getResources().getString(R.string.netlink_err_text));
                Poptype=1;
              showDialog(DeivceActivity.this,getResources().getString(R.string.netlink_test_text),getResources().getString(R.string.netlink_errplase_text),1);
                check=false;
            }
        }
        if (num==3){
            //检测摄像头权限
            Tool.checkCameraEnable();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              requestPermissions(new String[] { Manifest.permission.CAMERA }, 2000);
       }
         }
        if(num==4){  //检测麦克风
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // Code 4000 continues in onRequestPermissionsResult with the same Tool check as the
              // branch below.
              requestPermissions(new String[]{
                      Manifest.permission.RECORD_AUDIO,
              }, 4000);
          }else {
              // When the Tool check returns true, recording starts and the level bar begins
              // updating; when it returns false, the Poptype 3 dialog opens, and its goBack marks
              // the microphone as failed and starts step 5.
              if (Tool.checkIfMicrophoneIsBusy(DeivceActivity.this)){
                        startRecordVoice();
                }else {
                  Poptype=3;
                  showDialog(DeivceActivity.this,getResources().getString(R.string.maik_test_title_text),getResources().getString(R.string.maik_zhanyong_text),1);
              }
          }
        }
        if (num==5){//录音权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Code 3000 plays the test sound only once the permission is granted; on denial
                // nothing plays, and the user's answer alone decides the row.
                requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO, }, 3000);
            }else {
                if (player != null) {
                    player.release();
                }
                // MediaPlayer.create returns an already prepared player for the raw resource, so
                // start() can follow immediately.
                player = MediaPlayer.create(this, R.raw.sent2);
                player.start();
            }
        }
        if (num==6){
            if (lession_web==null){
                // On first use JavaScript is enabled and media may play without a tap, then the
                // page at Contants.DeviceUrl is loaded.
                lession_web=findViewById(R.id.lession_web);
                lession_web.getSettings().setJavaScriptEnabled(true);
                lession_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
                lession_web.loadUrl(Contants.DeviceUrl);
                lession_web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Loads each followed link inside this same view, then returns the
                        // superclass result.
                        webView.loadUrl(url);
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                });
            }else {
                try {
                    // Reached only if step 6 runs again while the view is still held, that is,
                    // before an answer to the web step has set it to null.
                    lession_web.getClass().getMethod("onResume").invoke(lession_web, (Object[])null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Continues the permission-based steps, checking only the first grant result in each case.
     * Code 1000 always goes on to step 2 and treats a denial as a failure. Codes 2000, 3000 and
     * 4000 act only on a grant; on denial the flow waits for the user's answer button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_one);
                    device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon));
                    Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_two);
                    device_errtext.setVisibility(View.INVISIBLE);
                    StartCheckDevice(2);
                } else {
                    device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon));
                    Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_one);
                    Glide.with(this).asGif().load(R.drawable.device_loding).into(check_image_two);
                    device_errtext.setVisibility(View.VISIBLE);
                    StartCheckDevice(2);
                    check=false;
                }
                break;
            case 2000:
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    // surfaceCreated may already have opened the camera, so the camera is opened
                    // here only when mCamera is still null, which avoids a second Camera.open on
                    // the same index.
                    if (mCamera == null) {
                        CameraOpen();
                    }
                    if (mCamera != null) {
                        // Reapplies the current parameters and restarts the preview; this also
                        // covers a camera that surfaceCreated opened earlier.
                        mCamera.setParameters(mCamera.getParameters());
                        mCamera.startPreview();
                    }
                }
                break;
            case 3000:
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    if (player != null) {
                        player.release();
                    }
                    player = MediaPlayer.create(this, R.raw.sent2);
                    player.start();
                }
                break;
            case 4000:
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    boolean checkIfMicrophoneIsBusy = Tool.checkIfMicrophoneIsBusy(DeivceActivity.this);
                    if (checkIfMicrophoneIsBusy){
                        startRecordVoice();
                    }else {
                        Poptype=3;
                        showDialog(DeivceActivity.this,getResources().getString(R.string.maik_test_title_text),getResources().getString(R.string.maik_zhanyong_text),1);
                    }
                }
                break;
        }
    }


    /**
     * Opens the camera as soon as the surface exists if the permission is already held, so the
     * preview can appear without waiting for step 3.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraOpen();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview after a size or format change, but only when a camera is open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && mCamera != null) {
            mCamera.setParameters(mCamera.getParameters());
            mCamera.startPreview();
        }
    }

    /**
     * Stops and releases the camera and clears the field, so a later surfaceCreated call or 2000
     * result opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
    /**
     * Opens camera cameraId and binds its preview to the SurfaceView's holder. Any IOException or
     * RuntimeException releases whatever was opened, leaves mCamera null and shows a toast, so
     * callers test mCamera for null afterwards.
     */
    public void CameraOpen() {
        /*
         * 打开对应cameraId的摄像头
         */
        try {
            mCamera = Camera.open(cameraId);
            // Zero shows the preview without extra rotation.
            mCamera.setDisplayOrientation(0);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            Toast.makeText(this, "surface created failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecordVoice()
    {
        // Starts recording first, then the 100 ms polling of the recorder's level.
        mediaRecorderTool = new MediaRecorderTool();
        mediaRecorderTool.startRecord();
        returnVoice();
    }
    /**
     * Polls the recorder level: message 10 copies db onto the recording bar and message 20 onto
     * the playback bar, each rescheduling itself every 100 ms until onDestroy removes all
     * messages. With db 60 the rating is 60/100*20 = 12 stars.
     */
    Handler myhandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==10){
                recordvioce.setRating((float) (mediaRecorderTool.db/100.0*20.0));
                myhandler.sendEmptyMessageDelayed(10,100);
            }
            if (msg.what==20){
                playvioce.setRating((float) (mediaRecorderTool.db/100.0*20.0));
                myhandler.sendEmptyMessageDelayed(20,100);
            }
            return false;
        }
    });
    /**
     * Starts the message 10 loop; the first bar update arrives after 100 ms.
     */
    private void returnVoice()
    {
        myhandler.sendEmptyMessageDelayed(10,100);
    }
    /**
     * Releases what the check steps may have left running: the recorder, the test-sound player and
     * the Handler's pending loop messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaRecorderTool!=null){
            mediaRecorderTool.stopRecord();
        }
        if(player!=null) {
            if (player.isPlaying()){
                player.stop();
            }
            player.release();
            player=null;
        }
        // activity 退出时移除所有未处理的消息
        myhandler.removeCallbacksAndMessages(null);
        myhandler=null;
    }
    //弹窗开始
    public void showDialog(Activity context, String title, String content, int select) {
        // 1、使用Dialog、设置style
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //2、设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.result_devicepopwindow, null);
        // Builds a dialog from the result_devicepopwindow layout, filled with the given title and
        // content text.
        dialog.setContentView(view);
        final TextView content_T = (TextView) view.findViewById(R.id.content);
        final TextView title_T = (TextView) view.findViewById(R.id.title);
        title_T.setText(title);
        content_T.setText(content);
        final TextView goBack=(TextView)view.findViewById(R.id.goback);
        //设置点击事件
        goBack.setOnClickListener(new android.view.View.OnClickListener() {
            // Dismisses the dialog, then carries the failing step on. Poptype 1 marks the network
            // row failed and starts step 3, Poptype 2 marks the camera failed and starts step 4,
            // and Poptype 3 marks the microphone failed and starts step 5. Each branch clears
            // check.
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                if (Poptype==1){//网络
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_two);
                    err_net_text.setVisibility(View.VISIBLE);
                    netname.setText(getResources().getString(R.string.netlink_err_text));
                    check=false;
                    Glide.with(DeivceActivity.this).asGif().load(R.drawable.device_loding).into(check_image_three);
                    device_phone_image.setVisibility(View.GONE);
                    View_L.setVisibility(View.VISIBLE);
                    StartCheckDevice(3);
                }
                if (Poptype==2){//摄像头错误
                    cameratext.setText(getResources().getString(R.string.carmra_err_title_text));
                    err_camera_text.setVisibility(View.VISIBLE);
                    mak_L.setVisibility(View.VISIBLE);
                    View_L.setVisibility(View.GONE);
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_three);
                    StartCheckDevice(4);
                    Glide.with(DeivceActivity.this).asGif().load(R.drawable.device_loding).into(check_image_four);
                    check=false;
                }
                if (Poptype==3){  //麦克风错误
                    err_mark_text.setVisibility(View.VISIBLE);
                    err_mark_text.setEnabled(true);
                    makname.setText(getResources().getString(R.string.maik_err_text));
                    mak_L.setVisibility(View.GONE);
                    voice_L.setVisibility(View.VISIBLE);
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_four);
                    StartCheckDevice(5);
                    Glide.with(DeivceActivity.this).asGif().load(R.drawable.device_loding).into(check_image_five);
                    check=false;
                }
            }
        });
        // Every call in this activity passes select 1, so type_L with its cancel and submit
        // buttons is hidden and only goBack is shown.
        LinearLayout view_T = (LinearLayout) view.findViewById(R.id.type_L);
        TextView concel_T = (TextView) view.findViewById(R.id.concel);
        concel_T.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        TextView submit_T = (TextView) view.findViewById(R.id.submit);
        submit_T.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        if (select==1){
            goBack.setVisibility(View.VISIBLE);
            view_T.setVisibility(View.GONE);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Dismissing by a touch outside the dialog does not run the goBack handler, so the check
        // does not move on to its next step.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 获取屏幕宽
        layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();
        // Shifts the dialog 20 pixels down from its centered position.
        layoutParams.y = 20; // 新位置Y坐标
        dialog.getWindow().setAttributes(layoutParams);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();

    }

}
