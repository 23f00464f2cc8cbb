/*
 * Runs a full-screen music player that takes a song list and start index from its launching Intent
 * and drives playback only by sending "cmd" extras to MediaService through startService. It also
 * downloads the current song's lyrics file and feeds it to an LrcView. Most fields are static, so
 * the static handler, downloadfile, ListData and FinishThis can reach the views and the list
 * without an instance. Because of that shared state, initEventAndData must run before any progress
 * message or lyrics callback arrives, since both dereference the static views. The static flags
 * MusicPlay, MusicTYPE and Position outlive each screen and decide which icons and song a new
 * screen starts with.
 */
package com.evnetro.project.Activity.Center;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MusicListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.MediaService;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MusiclistAdapter;
import com.hw.lrcviewlib.ILrcViewSeekListener;
import com.hw.lrcviewlib.LrcDataBuilder;
import com.hw.lrcviewlib.LrcRow;
import com.hw.lrcviewlib.LrcView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Receives clicks from its own buttons and from child views inside the song-list rows, dispatching
 * on view id in onClick and onItemChildClick.
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RelativeLayout bg_R, musiclist_R, content_R;
    private RecyclerView musiclist;
    /**
     * Assigned in initEventAndData and read by the static handler, so they are null until the
     * first screen has been set up.
     */
    public static TextView title, end_time, start_time;
    private static MusiclistAdapter adapter;
    /**
     * Replaced only when the Intent carries a non-empty list; otherwise the list from an earlier
     * screen is reused.
     */
    public static ArrayList<MusicListBean.DataBean.ListBean> Musicmlist1 = new ArrayList<>();
    private AnimationDrawable animationDrawable;
    private ImageView fanhui, clickimage, play, down, up, xun_image, donghua;
    private LinearLayout xun;
    private TextView gequ, geci;
    public static SeekBar seekbar;
    public static boolean isSeekbarChaning;//互斥变量，防止进度条与定时器冲突。
    /**
     * Holds the index of the last tapped row; it is set just before the MUSICCLICK command is
     * sent.
     */
    public static int MusicIndex = 0;
    private Intent intent;
    private static File lrcfile;
    private static LrcView au_lrcView;
    private static String Installpath;
    /**
     * True once MUSICSINGLE has been sent and false after MUSICNOMAL, and it picks which loop icon
     * is shown.
     */
    private static boolean MusicTYPE = false;
    private boolean MusicType = true;//true为歌曲   false为歌词
    /**
     * True means the play icon is shown and the next tap on play sends a pause; every
     * track-changing command sets it back to true.
     */
    public static boolean MusicPlay = true;
    /**
     * Index into Musicmlist1 of the song this screen shows; it is copied back from
     * MediaService.MUSICINDEX when the user leaves.
     */
    public static int Position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musicdetail;
    }

    /**
     * arg1 is the playback position in milliseconds and what is the buffered percentage. For
     * example, arg1 = 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5 seconds,
     * so the label shows "02:05".
     */
    public static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            seekbar.setProgress(msg.arg1);
            // Turns the percentage into seekbar units: with a max of 200000 and what = 50, this
            // gives 200000 * 0.5 = 100000.
            seekbar.setSecondaryProgress((int) (seekbar.getMax() * (msg.what * 0.01)));
            start_time.setText(String.format(Locale.getDefault(), "%02d:%02d", msg.arg1 / 60000, msg.arg1 / 1000 % 60));
            // Keeps the highlighted lyric line in step with the same millisecond position used for
            // the seekbar.
            au_lrcView.smoothScrollToTime(msg.arg1);
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Records the service's current index and flags the game list to show music, then moves
        // the task to the background instead of finishing, so this activity stays alive.
        Position = MediaService.MUSICINDEX;
        GameListActivity.ShowMusic = true;
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_R:
                // A tap on the content area switches between the animation view and the lyrics
                // view. The selected tab label gets full alpha and the other is dimmed to 0.7.
                if (MusicType == true) {
                    MusicType = false;
                    geci.setAlpha(1f);
                    gequ.setAlpha(0.7f);
                    donghua.setVisibility(View.GONE);
                    au_lrcView.setVisibility(View.VISIBLE);
                } else {
                    MusicType = true;
                    gequ.setAlpha(1f);
                    geci.setAlpha(0.7f);
                    donghua.setVisibility(View.VISIBLE);
                    au_lrcView.setVisibility(View.GONE);
                }
                break;
            case R.id.geci:
                MusicType = false;
                geci.setAlpha(1f);
                gequ.setAlpha(0.7f);
                donghua.setVisibility(View.GONE);
                au_lrcView.setVisibility(View.VISIBLE);
                break;
            case R.id.gequ:
                MusicType = true;
                gequ.setAlpha(1f);
                geci.setAlpha(0.7f);
                donghua.setVisibility(View.VISIBLE);
                au_lrcView.setVisibility(View.GONE);
                break;
            // Does the same bookkeeping as the back key but actually finishes through AppManager
            // rather than moving the task to the background.
            case R.id.fanhui:
                Position = MediaService.MUSICINDEX;
                GameListActivity.ShowMusic = true;
                AppManager.getAppManager().finishActivity();
                break;
            // Changing track resumes playback, so the icon is reset to the playing state along
            // with MusicPlay.
            case R.id.down:
                intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICDOWN);
                startService(intent);
                MusicPlay = true;
                play.setImageResource(R.mipmap.play_image);
                break;
            case R.id.play:
                // MusicPlay decides the direction: when it is true a pause is sent and the stop
                // icon is shown, otherwise a resume is sent.
                if (MusicPlay == true) {
                    intent = new Intent(this, MediaService.class);
                    intent.putExtra("cmd", MediaService.MUSICPPAUSE);
                    startService(intent);
                    MusicPlay = false;
                    play.setImageResource(R.mipmap.stop_image);
                } else {
                    intent = new Intent(this, MediaService.class);
                    intent.putExtra("cmd", MediaService.MUSICGOON);
                    startService(intent);
                    MusicPlay = true;
                    play.setImageResource(R.mipmap.play_image);
                }
                break;
            case R.id.up:
                intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICUP);
                startService(intent);
                MusicPlay = true;
                play.setImageResource(R.mipmap.play_image);
                break;
            case R.id.xun:
                // MusicTYPE records which of the two commands was last sent. It is static, so it
                // carries over to each new screen.
                if (MusicTYPE == false) {
                    intent = new Intent(this, MediaService.class);
                    intent.putExtra("cmd", MediaService.MUSICSINGLE);
                    startService(intent);
                    MusicTYPE = true;
                    xun_image.setImageResource(R.mipmap.quxiaodanquxunhuan);
                } else {
                    intent = new Intent(this, MediaService.class);
                    intent.putExtra("cmd", MediaService.MUSICNOMAL);
                    startService(intent);
                    MusicTYPE = false;
                    xun_image.setImageResource(R.mipmap.danquxunhuan);
                }
                break;
            // Shows or hides the song-list panel and the bg_R backdrop together, swapping the list
            // icon to match.
            case R.id.clickimage:
                if (musiclist_R.getVisibility() == View.VISIBLE) {
                    musiclist_R.setVisibility(View.GONE);
                    clickimage.setImageResource(R.mipmap.musiclist_image);
                    bg_R.setVisibility(View.GONE);
                } else {
                    musiclist_R.setVisibility(View.VISIBLE);
                    clickimage.setImageResource(R.mipmap.musicunlist_image);
                    bg_R.setVisibility(View.VISIBLE);
                }
                break;
            // bg_R has a listener but does nothing. Registering a listener makes it clickable, so
            // taps on the backdrop don't reach the views behind it.
            case R.id.bg_R:
                break;
        }
    }

    /**
     * Delegates to AppManager's no-argument finishActivity, so which activity closes is decided by
     * AppManager.
     */
    public static void FinishThis() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 下载文件
     */
    public static void downloadfile(final Context context, String url) {
        // When external storage is not mounted, nothing is downloaded and the lyrics view keeps
        // whatever data it already had.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Every song's lyrics are saved under the same file name at the external storage root.
            Installpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ggf.lrc";
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(Installpath);
            params.setAutoRename(true);
            Log.i("ddd", Installpath);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // Parses the downloaded file into timed rows and hands them to the lyrics view
                    // that handleMessage scrolls.
                    lrcfile = result;
                    Log.i("ddd", "下载成功");
                    LrcDataBuilder builder = new LrcDataBuilder();
                    List<LrcRow> rows = builder.Build(lrcfile);
                    au_lrcView.setLrcData(rows);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("ddd", "下载失败" + "============" + ex.getMessage());
                    // Clears the lyrics on failure so that lines from the previous song are not
                    // shown against the new one.
                    au_lrcView.setLrcData(null);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("ddd", "取消下载");
                }

                @Override
                public void onFinished() {
                    Log.i("ddd", "结束下载");
                }

                @Override
                public void onWaiting() {
                    Log.i("ddd", "等待下载");
                }

                @Override
                public void onStarted() {
                    Log.i("ddd", "开始下载");
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is only logged; no progress is shown to the user.
                    Log.i("ddd", "正在下载中......" + total + "----" + current + "=====");
                }

            });
        }
    }

    @Override
    protected void initEventAndData() {
        content_R = findViewById(R.id.content_R);
        content_R.setOnClickListener(this);
        au_lrcView = findViewById(R.id.au_lrcView);
        au_lrcView.setVisibility(View.GONE);
        // Dragging the lyrics seeks the shared player directly to the dragged line's time, without
        // going through a service command.
        au_lrcView.setLrcViewSeekListener(new ILrcViewSeekListener() {
            @Override
            public void onSeek(LrcRow currentRow, long time) {
                MediaService.play.seekTo((int) time);
            }
        });
        au_lrcView.setNoDataMessage("暂无歌词");
        au_lrcView.getLrcSetting()
                .setTimeTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_20))
                .setTimeTextColor(getResources().getColor(R.color.white))
                .setSelectLineColor(getResources().getColor(R.color.white))
                .setSelectLineTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_18))
                .setHeightRowColor(getResources().getColor(R.color.white))
                .setNormalRowColor(getResources().getColor(R.color.Twhite))
                .setNormalRowTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_16))
                .setHeightLightRowTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_18))
                .setMessagePaintTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_16))
                .setMessageColor(getResources().getColor(R.color.white))
                .setTrySelectRowTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_18))
                .setTrySelectRowColor(getResources().getColor(R.color.white));
        au_lrcView.commitLrcSettings();
        gequ = findViewById(R.id.gequ);
        gequ.setOnClickListener(this);
        geci = findViewById(R.id.geci);
        geci.setOnClickListener(this);
        geci.setAlpha(0.7f);
        donghua = findViewById(R.id.donghua);
        // Assumes the Intent has extras. A null or empty "musiclist" keeps the previous static
        // list, which must then already hold songs.
        if ((ArrayList<MusicListBean.DataBean.ListBean>) getIntent().getExtras().getSerializable("musiclist") != null && ((ArrayList<MusicListBean.DataBean.ListBean>) getIntent().getExtras().getSerializable("musiclist")).size() != 0) {
            Musicmlist1 = (ArrayList<MusicListBean.DataBean.ListBean>) getIntent().getExtras().getSerializable("musiclist");
        }
        // A position of -1 means keep the previous Position, and a missing key reads as 0.
        if (getIntent().getExtras().getInt("position", 0) != -1) {
            Position = getIntent().getExtras().getInt("position", 0);
        }
        // Position must be a valid index here, or get() throws before any view below is set up.
        downloadfile(MusicDetailActivity.this, Musicmlist1.get(Position).getLyricFile());
        animationDrawable = new AnimationDrawable();
        // Loads drawables ggchange_0 through ggchange_118 by name, giving 119 frames of 40 ms
        // each. One loop therefore lasts 119 * 40 = 4760 ms, and it repeats because setOneShot is
        // false.
        for (int i = 0; i <= 118; i++) {
            int resId = getResources().getIdentifier("ggchange_" + i, "drawable", getPackageName());
            animationDrawable.addFrame(getResources().getDrawable(resId), 40);
        }
        animationDrawable.setOneShot(false);
        donghua.setImageDrawable(animationDrawable);
        // Stopping before starting makes the animation restart from its first frame.
        animationDrawable.stop();
        animationDrawable.start();

        //设置正在播放歌曲
        for (int i = 0; i < Musicmlist1.size(); i++) {
            if (i == Position) {
                Musicmlist1.get(i).setPlay(true);
            } else {
                Musicmlist1.get(i).setPlay(false);
            }
        }
        hideStatusBar();
        AppManager.getAppManager().addActivity(this);
        bg_R = findViewById(R.id.bg_R);
        bg_R.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(Musicmlist1.get(Position).getName());
        //设置进度条
        seekbar = findViewById(R.id.seekbar);
        // While the thumb is dragged, isSeekbarChaning is true. The seek is applied only on
        // release, using the progress value in milliseconds.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                MediaService.play.seekTo(seekBar.getProgress());
            }
        });
        start_time = findViewById(R.id.start_time);
        xun_image = findViewById(R.id.xun_image);
        // Restores the loop icon from the static MusicTYPE, because the layout's default icon only
        // matches the non-single state.
        if (MusicTYPE) {
            xun_image.setImageResource(R.mipmap.quxiaodanquxunhuan);
        }
        end_time = findViewById(R.id.end_time);
        clickimage = findViewById(R.id.clickimage);
        musiclist_R = findViewById(R.id.musiclist_R);
        clickimage.setOnClickListener(this);
        end_time.setText("00:00");
        start_time.setText("00:00");
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        up = findViewById(R.id.up);
        play = findViewById(R.id.play);
        down = findViewById(R.id.down);
        xun = findViewById(R.id.xun);
        xun.setOnClickListener(this);
        down.setOnClickListener(this);
        play.setOnClickListener(this);
        up.setOnClickListener(this);
        musiclist = findViewById(R.id.musiclist);
        musiclist.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        musiclist.setLayoutManager(manager);
        musiclist.addItemDecoration(new SpaceItemDecoration(20));
        adapter = new MusiclistAdapter();
        adapter.setNewData(Musicmlist1);
        musiclist.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The play icon follows the static MusicPlay, so a reopened screen shows the paused state
        // if the user paused earlier.
        if (MusicPlay == true) {
            play.setImageResource(R.mipmap.play_image);
        } else {
            play.setImageResource(R.mipmap.stop_image);
        }
        // Sends MUSICPLAY with MUSICINDEX set to Position unless the service already has this
        // song's id loaded and playing. In that case it only copies position and duration into the
        // seekbar and end label, for example 245000 ms gives "04:05".
        if (MediaService.Music_id != Musicmlist1.get(Position).getId()) {
            MediaService.MUSICINDEX = Position;
            Intent intent = new Intent(this, MediaService.class);
            intent.putExtra("cmd", MediaService.MUSICPLAY);
            startService(intent);
        } else {
            if (MediaService.play == null) {
                MediaService.MUSICINDEX = Position;
                Intent intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICPLAY);
                startService(intent);
            } else if (!MediaService.play.isPlaying()) {
                MediaService.MUSICINDEX = Position;
                Intent intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICPLAY);
                startService(intent);
            } else {
                if (MediaService.Music_id != Musicmlist1.get(Position).getId()) {
                    MediaService.MUSICINDEX = Position;
                    Intent intent = new Intent(this, MediaService.class);
                    intent.putExtra("cmd", MediaService.MUSICPLAY);
                    startService(intent);
                } else {
                    seekbar.setProgress(MediaService.play.getCurrentPosition());
                    seekbar.setMax(MediaService.play.getDuration());
                    end_time.setText(String.format(Locale.getDefault(), "%02d:%02d", MediaService.play.getDuration() / 60000, MediaService.play.getDuration() / 1000 % 60));
                }
            }
        }
        //设置正在播放歌曲
        for (int i = 0; i < Musicmlist1.size(); i++) {
            if (i == MediaService.MUSICINDEX) {
                Musicmlist1.get(i).setPlay(true);
            } else {
                Musicmlist1.get(i).setPlay(false);
            }
        }
        adapter.setNewData(Musicmlist1);
        title.setText(Musicmlist1.get(Position).getName());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content_L:
                Intent intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICCLICK);
                MusicIndex = position;
                startService(intent);
                for (int i = 0; i < Musicmlist1.size(); i++) {
                    if (i == position) {
                        Musicmlist1.get(i).setPlay(true);
                    } else {
                        Musicmlist1.get(i).setPlay(false);
                    }
                }
                adapter.setNewData(Musicmlist1);
                MusicPlay = true;
                play.setImageResource(R.mipmap.play_image);
                break;
        }
    }

    /**
     * Lets code outside this activity move the playing marker to position. It requires adapter to
     * exist, so a screen must have been created first.
     */
    public static void ListData(int position) {
        for (int i = 0; i < Musicmlist1.size(); i++) {
            if (i == position) {
                Musicmlist1.get(i).setPlay(true);
            } else {
                Musicmlist1.get(i).setPlay(false);
            }
        }
        adapter.setNewData(Musicmlist1);
    }
}
