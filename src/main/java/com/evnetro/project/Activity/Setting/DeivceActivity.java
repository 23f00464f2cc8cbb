/*
 * Runs a step-by-step device check screen covering permissions, network, camera, microphone,
 * speaker and a courseware web page, marking each of six progress circles with a loading gif and
 * then a pass or fail icon. The steps are chained through StartCheckDevice(post) with post 1 to 6.
 * A step moves on in one of three ways: a direct recursive call, a permission result (request
 * codes 1000, 2000, 3000, 4000), or the user's answer buttons. A failure dialog's go_back button
 * also moves on, and its action depends on Poptype. The shared flag check turns false on any
 * failure and decides whether success_L or diserr_L is shown after step 6. The camera preview
 * follows the SurfaceHolder callbacks, and a Handler polls the recorder level every 100 ms into
 * recordvioce.
 */
package com.evnetro.project.Activity.Setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.bumptech.glide.Glide;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.R;
import com.evnetro.project.Tools.MediaRecorderTool;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Every button goes through the single onClick switch, and the camera's lifetime is tied to the
 * preview surface through the SurfaceHolder callbacks.
 */
public class DeivceActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback{
    private ImageView back;
    private TextView title;
    private TextView start;
    private ScrollView start_L;
    private TextView voice_err_text;
    private TextView device_errtext;
    //摄像头结果提示文字
    private TextView err_camera_text;
    //麦克风结果提示文字
    private LinearLayout err_mark_text;
    //录音音量
    private RatingBar recordvioce;
    //播放音量
    private RatingBar playvioce;
    private RelativeLayout check_L;
    private ImageView device_phone_image;
    //检测圆圈
    private ImageView check_image_one;
    private ImageView check_image_two;
    private ImageView check_image_three;
    private ImageView check_image_four;
    private ImageView check_image_five;
    private ImageView check_image_six;
    private TextView netname;
    private LinearLayout View_L;
    private TextView cameratext;
    private TextView makname;
    private TextView voicename;
    private TextView lessonname;

    /**
     * Starts true and is set false by any failing step; it is read once the courseware step is
     * answered to choose the result panel, and reset to true when the user restarts from
     * success_text or err_text.
     */
    private boolean check = true;
    private LinearLayout success_L;
    private TextView success_text;
    private LinearLayout diserr_L;
    private LinearLayout lesson_L;
    private LinearLayout voice_L;
    private LinearLayout mak_L;
    private TextView no;
    private TextView have;
    private TextView noView;
    private TextView haveView;
    private TextView err_text;
    private TextView nomal;
    private TextView disnomal;
    private TextView novoice;
    private TextView havevoice;
    private TextView err_net_text;

    private WebView lession_web;

    //---------------------音量--------------------------
    private int max;
    /**
     * max is the STREAM_MUSIC maximum index and cur the current index; the play bar shows cur/max
     * of 20 stars, e.g. max 15 and cur 9 give 0.6 and 12 stars.
     */
    private int cur;
    /**
     * Created anew on each speaker-step run; the old instance is released before replacement and
     * in onDestroy.
     */
    private MediaPlayer player;
    private AudioManager audio;

    //--------------------摄像头----------------------
    private SurfaceView device_camera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Null means closed; CameraOpen returns early when it is set, so repeated opens from
     * surfaceCreated and the permission result do not open the camera twice.
     */
    private Camera mCamera;
    //0代表后置，1代表前置
    private int cameraId = 1;
    //--------------------麦克风-------------------------
    private MediaRecorderTool mediaRecorderTool;

    /**
     * Read by the dialog's go_back handler to know which step failed: 1 is set on network failure,
     * 2 on the camera "no" answer, 3 when the microphone check fails; it must be set before
     * showDialog is called.
     */
    private int Poptype = 0;
    private AssetManager assetManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initEventAndData() {
        // Fetched first because the play-volume bar set up below reads the stream volume from it.
        audio = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        AppManager.getAppManager().addActivity(this);
        //获取顶部、中间 提示文字--------------------------------
        voice_err_text = (TextView) findViewById(R.id.voice_err_text);
        device_errtext = (TextView) findViewById(R.id.device_errtext);
        err_camera_text = (TextView) findViewById(R.id.err_camera_text);
        err_mark_text = (LinearLayout) findViewById(R.id.err_mark_text);
        err_mark_text.setOnClickListener(this);
        //获取检测提示文字---------------------------------------------
        netname = (TextView) findViewById(R.id.netname);
        cameratext = (TextView) findViewById(R.id.cameratext);
        makname = (TextView) findViewById(R.id.makname);
        voicename = (TextView) findViewById(R.id.voicename);
        lessonname = (TextView) findViewById(R.id.lessonname);
        //初始化检测音量------------------------------------------------
        recordvioce = (RatingBar) findViewById(R.id.recordvioce);
        // Range 0 to 100 over 20 stars, matching the handler that maps the recorder's db value
        // with db/100*20.
        recordvioce.setIsIndicator(false);
        recordvioce.setMax(100);
        recordvioce.setNumStars(20);

        playvioce = (RatingBar) findViewById(R.id.playvioce);
        playvioce.setIsIndicator(false);
        max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        playvioce.setMax(max);
        playvioce.setNumStars(20);
        cur = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Both sides are cast to float so the ratio is not truncated to 0 by integer division.
        float p = (float) cur / (float) max;
        playvioce.setRating(p * 20);

        //初始化设置摄像头区域------------------------------------
        device_camera = (SurfaceView) findViewById(R.id.device_camera);
        mSurfaceHolder = device_camera.getHolder();
        // 设置SurfaceView自己不管理的缓冲区
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering the callback makes surfaceCreated open the camera once the surface exists,
        // but only when camera permission is already granted.
        mSurfaceHolder.addCallback(this);

        //检测文字结果区域
        success_L = (LinearLayout) findViewById(R.id.success_L);
        success_text = (TextView) findViewById(R.id.success_text);
        success_text.setOnClickListener(this);
        err_text = (TextView) findViewById(R.id.err_text);
        err_text.setOnClickListener(this);
        diserr_L = (LinearLayout) findViewById(R.id.diserr_L);
        nomal = (TextView) findViewById(R.id.nomal);
        nomal.setOnClickListener(this);
        disnomal = (TextView) findViewById(R.id.disnomal);
        disnomal.setOnClickListener(this);

        //课件测试区域
        lesson_L = (LinearLayout) findViewById(R.id.lesson_L);
        novoice = (TextView) findViewById(R.id.novoice);
        novoice.setOnClickListener(this);
        havevoice = (TextView) findViewById(R.id.havevoice);
        havevoice.setOnClickListener(this);
        voice_L = (LinearLayout) findViewById(R.id.voice_L);
        mak_L = (LinearLayout) findViewById(R.id.mak_L);
        no = (TextView) findViewById(R.id.no);
        no.setOnClickListener(this);
        have = (TextView) findViewById(R.id.have);
        have.setOnClickListener(this);
        noView = (TextView) findViewById(R.id.noView);
        noView.setOnClickListener(this);
        haveView = (TextView) findViewById(R.id.haveView);
        haveView.setOnClickListener(this);
        View_L = (LinearLayout) findViewById(R.id.View_L);
        err_net_text = (TextView) findViewById(R.id.err_net_text);

        check_L = (RelativeLayout) findViewById(R.id.check_L);
        device_phone_image = (ImageView) findViewById(R.id.device_phone_image);
        check_image_one = (ImageView) findViewById(R.id.check_image_one);
        check_image_two = (ImageView) findViewById(R.id.check_image_two);
        check_image_three = (ImageView) findViewById(R.id.check_image_three);
        check_image_four = (ImageView) findViewById(R.id.check_image_four);
        check_image_five = (ImageView) findViewById(R.id.check_image_five);
        check_image_six = (ImageView) findViewById(R.id.check_image_six);


        //初始化开始检测区域
        start_L = (ScrollView) findViewById(R.id.start_L);
        title = (TextView) findViewById(R.id.title);
        title.setText("设备检测");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        start = (TextView) findViewById(R.id.start);
        start.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each answer button records its step's result, updates the text and circle for that step,
        // and then starts the next step, so the buttons must appear in step order.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Hides the intro, shows the check panel, spins circle one and begins step 1.
            case R.id.start:
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_one);
                StartCheckDevice(1);
                break;
            // Restarts the whole run from the success screen; check goes back to true so an
            // earlier failure does not carry into the new result.
            case R.id.success_text:
                check = true;
                success_text.setVisibility(View.GONE);
                success_L.setVisibility(View.GONE);
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_one);
                StartCheckDevice(1);
                break;
            // Same restart from the failure screen, with check reset to true.
            case R.id.err_text:
                check = true;
                diserr_L.setVisibility(View.GONE);
                start_L.setVisibility(View.GONE);
                check_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_one);
                StartCheckDevice(1);
                break;
            // The user confirms the courseware played correctly, which ends the run.
            case R.id.nomal:
                lessonname.setText("课件兼容测试正常");
                lesson_L.setVisibility(View.GONE);
                try {
                    // Calls the web view's onPause by reflection; any failure is printed and
                    // ignored, so the result screen still appears.
                    lession_web.getClass().getMethod("onPause").invoke(lession_web, (Object[]) null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                // Clearing the reference makes the next step-6 run take the first branch and load
                // the page again.
                lession_web = null;
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_six);
                // Any earlier failure shows diserr_L instead of the success panel.
                if (check) {
                    success_L.setVisibility(View.VISIBLE);
                    success_text.setVisibility(View.VISIBLE);
                } else {
                    diserr_L.setVisibility(View.VISIBLE);
                }

                break;
            // Courseware failed; check is set false before the test below, so this path always
            // shows diserr_L.
            case R.id.disnomal:
                lessonname.setText("课件兼容测试异常");
                lesson_L.setVisibility(View.GONE);
                try {
                    lession_web.getClass().getMethod("onPause").invoke(lession_web, (Object[]) null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                lession_web = null;
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_six);
                check = false;
                if (check) {
                    success_L.setVisibility(View.VISIBLE);
                    success_text.setVisibility(View.VISIBLE);
                } else {
                    diserr_L.setVisibility(View.VISIBLE);
                }
                break;
            // Speaker failed: playback stops if running, the courseware panel replaces the speaker
            // panel, circle five gets the error icon and step 6 starts.
            case R.id.novoice:
                voice_err_text.setVisibility(View.VISIBLE);
                voicename.setText("扬声器检测异常");
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                voice_L.setVisibility(View.GONE);
                lesson_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_five);
                StartCheckDevice(6);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_six);
                check = false;
                break;
            // Speaker passed; same move to step 6 without touching check.
            case R.id.havevoice:
                voice_err_text.setVisibility(View.INVISIBLE);
                voicename.setText("扬声器检测正常");
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                voice_L.setVisibility(View.GONE);
                lesson_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_five);
                StartCheckDevice(6);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_six);
                break;
            // Microphone failed: recording stops only if a tool exists and has started, and
            // err_mark_text is enabled so tapping it calls Tools.getAppDetailSettingIntent.
            case R.id.no:
                if (mediaRecorderTool != null && mediaRecorderTool.isstart) {
                    mediaRecorderTool.stopRecord();
                }
                err_mark_text.setVisibility(View.VISIBLE);
                err_mark_text.setEnabled(true);
                makname.setText("麦克风检测异常");
                mak_L.setVisibility(View.GONE);
                voice_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_four);
                StartCheckDevice(5);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_five);
                check = false;
                break;
            // Microphone passed; err_mark_text is also disabled so the hidden view cannot react to
            // taps.
            case R.id.have:
                if (mediaRecorderTool != null && mediaRecorderTool.isstart) {
                    mediaRecorderTool.stopRecord();
                }
                makname.setText("麦克风检测正常");
                err_mark_text.setVisibility(View.INVISIBLE);
                err_mark_text.setEnabled(false);
                mak_L.setVisibility(View.GONE);
                voice_L.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_four);
                StartCheckDevice(5);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_five);
                break;
            // The camera failure is not recorded here; it is recorded, and step 4 started, only
            // when the user taps go_back in the dialog (Poptype 2).
            case R.id.noView:
                Poptype = 2;
                showDialog(this, "摄像头检测异常", "1.您的摄像头已损坏，请检查确认\r\n" +
                        "2.您的摄像头被其他APP占用，请将其 他APP进程关闭，重新检测", 1);
                break;
            // Camera passed: hides the preview panel, marks circle three, starts step 4 and shows
            // the microphone panel.
            case R.id.haveView:
                cameratext.setText("摄像头检测正常");
                err_camera_text.setVisibility(View.INVISIBLE);
                View_L.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_three);
                StartCheckDevice(4);
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_four);
                mak_L.setVisibility(View.VISIBLE);
                break;
            case R.id.err_mark_text:
                Tools.getAppDetailSettingIntent(this);
                break;
        }
    }

    /**
     * post selects the step from 1 to 6; the ifs are independent and only one matches. On API 23
     * and above, steps 1, 3, 4 and 5 only request a permission, and the rest of the step runs in
     * onRequestPermissionsResult.
     */
    private void StartCheckDevice(int post) {
        if (post == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1000; only the first result, READ_PHONE_STATE, decides pass or
                // fail.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            } else {
                // Below API 23 permissions are granted at install, so step 1 passes at once and
                // step 2 follows.
                device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon)); //-----进度2对应的图标
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_one); //----圆圈动画01对对应的图标
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_two);
                StartCheckDevice(2);
            }
        }
        if (post == 2) {
            // On success the camera panel View_L is shown and step 3 starts. On failure a Poptype
            // 1 dialog appears and the run waits until go_back is tapped.
            if (Tools.CheckNetWork(this)) {
                Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_two); //----圆圈动画02对对应的图标
                err_net_text.setVisibility(View.INVISIBLE);
                netname.setText("网络连接正常");
                Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_three);
                device_phone_image.setVisibility(View.GONE);
                View_L.setVisibility(View.VISIBLE);
                StartCheckDevice(3);
            } else {
                Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_two); //----圆圈动画02对对应的图标
                err_net_text.setVisibility(View.VISIBLE);
                netname.setText("网络连接异常");//----进度2对应的文字
                Poptype = 1;
                showDialog(this, "网络连接检测", "网络异常 请检查网络！", 1);
                check = false;
            }
        }
        if (post == 3) {
            Tools.checkCameraEnable();
            // On API 23 and above the preview is started from the 2000 result. Below it, camera
            // permission is granted at install, so surfaceCreated opens the camera as soon as the
            // surface exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2000);
            }
        }
        if (post == 4) {
            // The microphone test continues in the 4000 result on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 4000);
            } else {
                // A true result from Tools.checkIfMicrophoneIsBusy starts recording; false shows a
                // Poptype 3 dialog so go_back records the failure and moves to step 5.
                if (Tools.checkIfMicrophoneIsBusy(DeivceActivity.this)) {
                    startRecordVoice();
                } else {
                    //麦克风被占用
                    Poptype = 3;
                    showDialog(this, "麦克风检测", "麦克风被占用！", 1);
                }
            }
        }
        // The speaker step asks for RECORD_AUDIO under code 3000 and plays the sent2 sound in the
        // result; below API 23 it plays at once.
        if (post == 5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 3000);
            } else {
                // The previous player is released before a new one is created, so repeated runs do
                // not hold two players.
                if (player != null) {
                    player.release();
                }
                player = MediaPlayer.create(this, R.raw.sent2);
                player.start();
            }
        }
        // The first run finds the web view, enables JavaScript and autoplay without a tap, and
        // loads Contants.DeviceUrl. If the reference is still held, it resumes the view by
        // reflection instead.
        if (post == 6) {
            if (lession_web == null) {
                lession_web = (WebView) findViewById(R.id.lession_web);
                //获取WebSettings
                WebSettings webSettings = lession_web.getSettings();
                //设置以下语句，使视频或音频文件可以自动播放
                webSettings.setJavaScriptEnabled(true);
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                lession_web.loadUrl(Contants.DeviceUrl);
                // Set after loadUrl; links that navigate are loaded into the same view through
                // webView.loadUrl.
                lession_web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                        webView.loadUrl(s);
                        return super.shouldOverrideUrlLoading(webView, s);
                    }
                });
            } else {
                try {
                    lession_web.getClass().getMethod("onResume").invoke(lession_web, (Object[]) null);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //调大音量
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);
                cur = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                float p1 = (float) cur / (float) max;
                playvioce.setRating(p1 * 20);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //调小音量
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
                cur = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                float p2 = (float) cur / (float) max;
                playvioce.setRating(p2 * 20);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(this).load(R.mipmap.device_itemcheckicon).into(check_image_one);
                    device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon));
                    Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_two);
                    device_errtext.setVisibility(View.INVISIBLE);
                    StartCheckDevice(2);
                } else {
                    device_phone_image.setImageDrawable(getResources().getDrawable(R.mipmap.device_net_icon));
                    Glide.with(this).load(R.mipmap.device_itemerrcheckicon).into(check_image_one);
                    Glide.with(this).load(R.drawable.device_loding).asGif().into(check_image_two);
                    device_errtext.setVisibility(View.VISIBLE);
                    // Step 2 still runs when the permission is denied; only circle one,
                    // device_errtext and check record the failure.
                    StartCheckDevice(2);
                    check = false;
                }
                break;
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the camera and then fetches and sets the parameters back before
                    // restarting the preview.
                    CameraOpen();
                    if (mCamera != null) {
                        Camera.Parameters mParameters = mCamera.getParameters();
                        mCamera.setParameters(mParameters);
                        mCamera.startPreview();
                    }
                }
                break;
            case 3000:
                // Plays the sent2 sound for the speaker test, replacing any previous player.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (player != null) {
                        player.release();
                    }
                    player = MediaPlayer.create(this, R.raw.sent2);
                    player.start();
                }
                break;
            case 4000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same busy check as the pre-API-23 path of step 4.
                    if (Tools.checkIfMicrophoneIsBusy(DeivceActivity.this)) {
                        startRecordVoice();
                    } else {
                        //麦克风被占用
                        Poptype = 3;
                        showDialog(this, "麦克风检测", "麦克风被占用！", 1);
                    }
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraOpen();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mCamera != null) {
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
                mCamera.startPreview();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //未获得摄像头权限时摄像头没有打开
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Opens the camera selected by cameraId, attaches it to mSurfaceHolder and starts the preview.
     * An IOException from setPreviewDisplay releases it and shows a toast. A RuntimeException,
     * such as from open when the camera is in use, leaves mCamera null or releases it, so the next
     * call tries again.
     */
    public void CameraOpen() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(0);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            mCamera.release();
            mCamera = null;
            Toast.makeText(this, "surface created failed", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    //------------------后面一部分是麦克风方面的--------------------
    private void startRecordVoice() {
        mediaRecorderTool = new MediaRecorderTool();
        mediaRecorderTool.startRecord();
        returnVoice();
    }

    /**
     * Message 10 turns mediaRecorderTool.db (0 to 100) into stars on recordvioce and posts itself
     * again after 100 ms, e.g. db 45 gives 45/100*20 = 9 stars. Message 20 does the same for
     * playvioce. The loop runs until onDestroy removes the queued messages.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10) {
                recordvioce.setRating(((float) mediaRecorderTool.db / (float) 100.0) * 20);
                myhandler.sendEmptyMessageDelayed(10, 100);
            }
            if (message.what == 20) {
                playvioce.setRating(((float) mediaRecorderTool.db / (float) 100.0) * 20);
                myhandler.sendEmptyMessageDelayed(20, 100);
            }
            return false;
        }
    });


    /**
     * Starts the level loop by posting the first message 10 after 100 ms.
     */
    private void returnVoice() {
        myhandler.sendEmptyMessageDelayed(10, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaRecorderTool != null) {
            mediaRecorderTool.stopRecord();
        }
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
        myhandler.removeCallbacksAndMessages(null);
        myhandler = null;
    }


    /**
     * Builds a centered dialog from result_devicepopwindow with the given title and text.
     * checktype 1 shows only go_back and hides the concel/submit pair in type_L. Dismissing with
     * concel, submit or a touch outside runs none of the go_back branches, so the check does not
     * move on.
     */
    public void showDialog(Activity context, String pop_title, String pop_content, int checktype) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.result_devicepopwindow, null);
        dlg.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.content);
        TextView titile = (TextView) view.findViewById(R.id.title);
        titile.setText(pop_title);
        content.setText(pop_content);

        TextView go_back = (TextView) view.findViewById(R.id.goback);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Network failure: repeats the failure marking, shows the camera panel and
                // continues with step 3.
                if (Poptype == 1) {
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_two); //----圆圈动画02对对应的图标
                    err_net_text.setVisibility(View.VISIBLE);
                    netname.setText("网络连接异常");//----进度2对应的文字
                    check = false;
                    Glide.with(DeivceActivity.this).load(R.drawable.device_loding).asGif().into(check_image_three);
                    device_phone_image.setVisibility(View.GONE);
                    View_L.setVisibility(View.VISIBLE);
                    StartCheckDevice(3);
                }
                // Camera failure: records it, shows the microphone panel and starts step 4.
                if (Poptype == 2) {
                    cameratext.setText("摄像头检测异常");
                    err_camera_text.setVisibility(View.VISIBLE);
                    mak_L.setVisibility(View.VISIBLE);
                    View_L.setVisibility(View.GONE);
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_three);
                    StartCheckDevice(4);
                    Glide.with(DeivceActivity.this).load(R.drawable.device_loding).asGif().into(check_image_four);
                    check = false;
                }
                // Microphone failure: enables the settings link, shows the speaker panel and
                // starts step 5.
                if (Poptype == 3) {
                    err_mark_text.setVisibility(View.VISIBLE);
                    err_mark_text.setEnabled(true);
                    makname.setText("麦克风检测异常");
                    mak_L.setVisibility(View.GONE);
                    voice_L.setVisibility(View.VISIBLE);
                    Glide.with(DeivceActivity.this).load(R.mipmap.device_itemerrcheckicon).into(check_image_four);
                    StartCheckDevice(5);
                    Glide.with(DeivceActivity.this).load(R.drawable.device_loding).asGif().into(check_image_five);
                    check = false;
                }
            }
        });
        LinearLayout type_L = (LinearLayout) view.findViewById(R.id.type_L);
        TextView concel = (TextView) view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        if (checktype == 1) {
            go_back.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        }

        Window dialogWindow = dlg.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dlg.setCanceledOnTouchOutside(true);
        /*
         * 对话框宽度设为屏幕宽度
         */
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // Makes the dialog as wide as the default display, and y shifts it 20 pixels from the
        // centered position.
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20; // 新位置Y坐标
        dlg.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dlg.show();
    }


}
