/*
 * Hub screen built from Lottie room animations, where each tap opens another screen or returns a
 * "type" result to the caller. Building the screen sends a TimeBean command to LongRunningService.
 * Every onResume sends a flag-0 command to MusicPlayService, fetches EnterRoomBean again, and
 * shows the guide overlay newsss only on the first run recorded in preferences. The classroom taps
 * depend on enterRoomBean from that fetch; before it arrives they only call Tool.CreatVoice.
 * onDestroy sends MusicPlayService a flag-1 command and LongRunningService a second command.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.Center.GameListActivity;
import com.evnetro.project.Activity.Center.LibraryActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;

public class StudyCenterAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private Intent intent;
    private ImageView newsssimage;
    private LinearLayout centertext, maintext;
    private RelativeLayout newsss, bg_R;
    private LottieAnimationView jiaoshi, feiji, rongyiwu, dianyingyuan, myhome, tushuguan, hema, yinyueting, youxiting, yazi;
    private EnterRoomBean enterRoomBean;

    @Override
    protected int getLayoutId() {
        // The width in dp is worked out only for the log line; the layout id returned does not
        // depend on it. For example, 1080 px at density 3.0 gives 360 + 0.5 = 360.5, which
        // truncates to 360.
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHigh = displayMetrics.heightPixels;
        float d = this.getResources().getDisplayMetrics().density;
        int dpi = (int) (((float) screenWidth) / d + 0.5f);
        Log.e("sdf", dpi + "");
        return R.layout.activity_studycenter;
    }

    @Override
    protected void initEventAndData() {
        // Sends LongRunningService a single "command" extra holding flag 0 and time 5; onDestroy
        // sends flag 0 with time 6.
        Intent intent_time = new Intent(StudyCenterAct.this, LongRunningService.class);
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        timeBean.setTime(5);
        intent_time.putExtra("command", timeBean);
        startService(intent_time);

        AppManager.getAppManager().addActivity(this);
        newsss = (RelativeLayout) findViewById(R.id.newsss);
        newsssimage = (ImageView) findViewById(R.id.newsssimage);
        // Glide loads the figer drawable as an animated GIF, center-cropped, into the overlay
        // image.
        Glide.with(this).asGif().load(R.drawable.figer).centerCrop().into(newsssimage);
        newsss.setOnClickListener(this);
        bg_R = (RelativeLayout) findViewById(R.id.bg_R);
        maintext = (LinearLayout) findViewById(R.id.maintext);
        jiaoshi = (LottieAnimationView) findViewById(R.id.jiaoshi);
        jiaoshi.setOnClickListener(this);
        // feiji, hema and yazi are looked up but get no click listener here.
        feiji = (LottieAnimationView) findViewById(R.id.feiji);
        rongyiwu = (LottieAnimationView) findViewById(R.id.rongyiwu);
        rongyiwu.setOnClickListener(this);
        dianyingyuan = (LottieAnimationView) findViewById(R.id.dianyingyuan);
        dianyingyuan.setOnClickListener(this);
        myhome = (LottieAnimationView) findViewById(R.id.myhome);
        myhome.setOnClickListener(this);
        tushuguan = (LottieAnimationView) findViewById(R.id.tushuguan);
        tushuguan.setOnClickListener(this);
        hema = (LottieAnimationView) findViewById(R.id.hema);
        yinyueting = (LottieAnimationView) findViewById(R.id.yinyueting);
        yinyueting.setOnClickListener(this);
        youxiting = (LottieAnimationView) findViewById(R.id.youxiting);
        youxiting.setOnClickListener(this);
        yazi = (LottieAnimationView) findViewById(R.id.yazi);
        maintext.setOnClickListener(this);
        centertext = (LinearLayout) findViewById(R.id.centertext);
        centertext.setOnClickListener(this);
        hideStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so it is sent again each time the user returns from a screen
        // opened here.
        Intent intent_music = new Intent(StudyCenterAct.this, MusicPlayService.class);
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        intent_music.putExtra("command", timeBean);
        startService(intent_music);
        // Each resume refetches the room data, and onSuccess replaces enterRoomBean.
        GetData();
        // The flag defaults to true and is written false right after, so the overlay appears only
        // on the first resume for as long as the preference is kept; bg_R is hidden in both
        // branches.
        if (SharedPreferencesUtil.getBoolean(this, "newfrist", true)) {
            bg_R.setVisibility(View.GONE);
            newsss.setVisibility(View.VISIBLE);
            Tool.PlayVioce(125, this);
        } else {
            bg_R.setVisibility(View.GONE);
            newsss.setVisibility(View.GONE);
        }
        SharedPreferencesUtil.putBoolean(this, "newfrist", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newsss:
                bg_R.setVisibility(View.GONE);
                newsss.setVisibility(View.GONE);
                SharedPreferencesUtil.putBoolean(this, "newfrist", false);
                Tool.CreatVoice(this);
                // The overlay tap and the jiaoshi tap route the same way: showType 1, 2 or 4 opens
                // StudyListAct, 3 opens StudyChoiceAct, each with type 1. Any other value, or a
                // bean not yet loaded, opens nothing. getData() must be non-null once the bean
                // exists.
                if (enterRoomBean != null) {
                    if (enterRoomBean.getData().getShowType() == 1) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 2) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 3) {
                        intent = new Intent(this, StudyChoiceAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 4) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.centertext:
                Tool.CreatVoice(this);
                // centertext returns type 2 to the caller, while maintext and the back key return
                // type 1.
                intent = new Intent();
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.myhome:
            case R.id.rongyiwu:
                Tool.PlayVioce(123, this);
                break;
            case R.id.tushuguan:
                // MusicPlayService.player is static and must already be created, or this tap
                // throws; the same holds for the game, music and cinema taps.
                MusicPlayService.player.pause();
                intent = new Intent(this, LibraryActivity.class);
                startActivity(intent);
                break;
            case R.id.youxiting:
                GameAndMusic(1);
                break;
            case R.id.yinyueting:
                GameAndMusic(2);
                break;
            case R.id.dianyingyuan:
                MusicPlayService.player.pause();
                intent = new Intent(this, GameListActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.jiaoshi:
                Tool.CreatVoice(this);
                if (enterRoomBean != null) {
                    if (enterRoomBean.getData().getShowType() == 1) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 2) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 3) {
                        intent = new Intent(this, StudyChoiceAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (enterRoomBean.getData().getShowType() == 4) {
                        intent = new Intent(this, StudyListAct.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.maintext:
                Tool.CreatVoice(this);
                intent = new Intent();
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Called with 1 for youxiting and 2 for yinyueting; dianyingyuan opens the same
     * GameListActivity inline with type 5.
     */
    private void GameAndMusic(int i) {

        MusicPlayService.player.pause();
        intent = new Intent(this, GameListActivity.class);
        intent.putExtra("type", i);
        startActivity(intent);
    }

    private void GetData() {
        NetWorkUtil.EnterRoom(this, this);
    }

    @Override
    public void onSuccess(Object response) {
        // Only the latest successful bean is stored and nothing on screen changes; other response
        // types are ignored.
        if (response instanceof EnterRoomBean) {
            enterRoomBean = (EnterRoomBean) response;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent_music = new Intent(StudyCenterAct.this, MusicPlayService.class);
        TimeBean timeBean = new TimeBean();
        // Flag 1 is the only value this screen sends to MusicPlayService besides the flag 0 sent
        // on resume.
        timeBean.setFlag(1);
        intent_music.putExtra("command", timeBean);
        startService(intent_music);

        Intent intent_time = new Intent(StudyCenterAct.this, LongRunningService.class);
        TimeBean timeBean1 = new TimeBean();
        timeBean1.setFlag(0);
        timeBean1.setTime(6);
        intent_time.putExtra("command", timeBean1);
        startService(intent_time);
    }

    @Override
    public void onError(String msg) {
        // A failed fetch keeps any earlier enterRoomBean, so the classroom taps use the previous
        // routing.
        Tool.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets a type 1 result and finishes, then still passes the event to super and
        // returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent();
            intent.putExtra("type", 1);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
