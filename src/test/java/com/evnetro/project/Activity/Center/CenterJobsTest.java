/*
 * Robolectric tests that walk the study centre's screens (games, music, movies, picture books,
 * word cards and the study screens' background music) by building activities with
 * ActivityController and following the intents each screen starts through open and back. setUp
 * registers 20-second media for every sound the app may play, so ShadowMediaPlayer can prepare
 * them. runServices and startCommand deliver each started-service intent to one cached
 * ServiceController per service class, so MediaService and MusicPlayService keep their state
 * across starts within a test. Time moves only when a test advances the paused main looper with
 * idle, and AppRun.await waits on conditions that depend on loaded data. tearDown resets the
 * static fields the app shares, so one test's player or flags cannot carry into the next.
 */
package com.evnetro.project.Activity.Center;

import static com.evnetro.project.AppRun.web;
import static com.evnetro.project.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.HorWebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MediaService;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.MediaPlayerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Games, music with lyrics, movies, picture books, word cards and the study screens' background music. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {
    /**
     * One controller per Service class, created on the first start and reused after that, so later
     * intents reach the same instance as they would reach a running service; JUnit makes a fresh
     * test instance, and so a fresh map, for each test.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;
    /**
     * Prefix for the media URLs the app is served; setUp registers sources under it and tests
     * compare data sources against it, so both must build the same string.
     */
    private String files;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        files = TestApp.SERVER.baseUrl() + "files/";
        // Every test starts signed in to the same account before any screen is built.
        AppRun.signIn("13800000001");
        // The background track is a raw resource, so its data source is an android.resource URI
        // made from the package name and the resource id rather than a server path.
        media("android.resource://" + app.getPackageName() + "/" + R.raw.recommand_bg);
        // Ids 1 to 4 cover every music and word file the tests use; each lasts 20000 ms, which is
        // why end_time reads "00:20" and why idle(21000) carries a track past its end.
        for (int id = 1; id <= 4; id++) {
            media(files + "music/" + id + ".mp3");
            media(files + "word/" + id + ".mp3");
        }
    }

    @After
    public void tearDown() {
        // Only when MediaService still holds a player does it get an intent with cmd 3, sent
        // through the same cached controller so it reaches the instance that owns that player.
        if (MediaService.play != null) {
            startCommand(new Intent(app, MediaService.class).putExtra("cmd", 3));
        }
        // The word-card player is a singleton, so it is stopped here or it would still be playing
        // when the next test starts.
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        // Finishes every screen AppManager tracks, so no activity from this test stays on its
        // stack.
        AppManager.getAppManager().finishAllActivity();
        // These statics outlive the test instance; resetting them keeps the next test from seeing
        // a player, track id or disc flag left behind here.
        MusicPlayService.player = null;
        MediaService.Music_id = 0;
        GameListActivity.ShowMusic = false;
    }

    private static void media(String source) {
        // MediaInfo(20000, 0) makes the source 20000 ms long and ready with no preparation delay,
        // so prepare completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due in
        // that span, such as progress ticks, control hiding and end-of-track callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the services the app asked to start, as the system would. */
    private void runServices() {
        Intent intent;
        // Each call takes one recorded start off the shadow application's queue, so the loop ends
        // once every pending start, including any made while handling earlier ones, has been
        // delivered.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startCommand(intent);
        }
        // Runs whatever the services posted while handling their commands, so the test sees their
        // effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void startCommand(Intent intent) {
        try {
            // The service class comes from the intent's component name; a name that does not
            // resolve becomes an AssertionError below, failing the test instead of throwing a
            // checked exception.
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                // Built and created only on the first start of that class; later starts skip
                // onCreate, as with a service that is already running.
                services.put(cls, c = Robolectric.buildService(cls, intent).create());
            }
            // withIntent hands this start's intent to the service before onStartCommand runs with
            // flags 0 and start id 1.
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that {@code from} started, brought up over it as Android does. */
    private <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        // Fails with the screen's name when that screen started nothing, and fails when the intent
        // targets a class other than cls.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.get(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Follows Android's order: the old screen pauses, the new one is created, started and
        // resumed by setup, and only then does the old one stop; services started during the
        // switch are run last.
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(cls, intent).setup();
        from.stop();
        runServices();
        return next;
    }

    /** Closes a finished screen and brings the one under it back. */
    private void back(ActivityController<?> closing, ActivityController<?> under) {
        // The tap under test must already have called finish; this helper only plays out the
        // lifecycle that follows.
        assertTrue(closing.get().isFinishing());
        closing.pause();
        // The screen underneath restarts and resumes before the closing one stops and is
        // destroyed, matching the order Android uses when a screen finishes.
        under.restart().resume();
        closing.stop().destroy();
        runServices();
    }

    private ActivityController<StudyCenterAct> studyCenter() {
        // Built without an intent; runServices then delivers whatever the study centre started
        // while being set up.
        ActivityController<StudyCenterAct> c = Robolectric.buildActivity(StudyCenterAct.class).setup();
        runServices();
        return c;
    }

    private ActivityController<GameListActivity> list(ActivityController<?> from, int rows) {
        ActivityController<GameListActivity> c = open(from, GameListActivity.class);
        // twolist holds one item beyond the data rows, so list(center, 3) waits for 4 items; an
        // empty category shows 1.
        AppRun.await(() -> rows(c.get(), R.id.twolist) == 1 + rows);
        return c;
    }

    private static int rows(Activity act, int id) {
        // Item count of the adapter on the RecyclerView with the given id.
        return ((RecyclerView) act.findViewById(id)).getAdapter().getItemCount();
    }

    private static void tapRow(Activity act, int listId, int position, int viewId) {
        RecyclerView list = act.findViewById(listId);
        // A fixed 1000 by 4000 px layout makes the list bind holders for its visible positions;
        // without a layout pass findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Positions are adapter positions, so in twolist position 0 is the extra item and position
        // n is the nth entry; tapping position 2 here leads to game id 2.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        // Clicks the named child view of the row rather than the row itself, since that child is
        // the one given the listener.
        holder.itemView.findViewById(viewId).performClick();
    }

    // ---- games ----

    @Test
    public void gameOpensFromStudyCentreAndPlaysInWebView() {
        ActivityController<StudyCenterAct> center = studyCenter();
        // youxiting opens a list with 3 games, under two categories in onelist.
        center.get().findViewById(R.id.youxiting).performClick();
        ActivityController<GameListActivity> list = list(center, 3);
        assertEquals(2, rows(list.get(), R.id.onelist));
        assertEquals("字母游戏", text(list.get(), R.id.title));

        // Position 2 in twolist is the second game, which the detail page then shows as "找字母".
        tapRow(list.get(), R.id.twolist, 2, R.id.content_L);
        ActivityController<GameDetailActivity> detail = open(list, GameDetailActivity.class);
        AppRun.await(() -> text(detail.get(), R.id.title).equals("找字母"));
        detail.get().findViewById(R.id.play).performClick();
        ActivityController<ClassWebviewActivity> game = open(detail, ClassWebviewActivity.class);
        // The web view is checked only for the URL it last loaded; the page itself is not run.
        assertEquals(TestApp.SERVER.baseUrl() + "web/game?id=2", shadowOf(web(game.get())).getLastLoadedUrl());

        // The game's "close" call takes the player back past the detail page to the list.
        ReflectionHelpers.callInstanceMethod(shadowOf(web(game.get())).getJavascriptInterface("AndroidObj"), "CloseWebViewToGameList");
        // back resumes the detail page only to play out the lifecycle; the assertion below shows
        // it had been finished as well.
        back(game, detail);
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void gameListFiltersPagesAndSwitchesCategory() {
        // Built straight from an intent with type 1, without going through the study centre.
        ActivityController<GameListActivity> c = Robolectric.buildActivity(GameListActivity.class,
                new Intent(app, GameListActivity.class).putExtra("type", 1)).setup();
        GameListActivity list = c.get();
        // Three games plus the extra row, and three entries in the filter list saixuanlist.
        AppRun.await(() -> rows(list, R.id.twolist) == 1 + 3 && rows(list, R.id.saixuanlist) == 3);

        // Load-more asks for page 2, which adds nothing: the three games are not repeated.
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        // autoLoadMore asks for the next page in the same way a pull-up would.
        refresh.autoLoadMore();
        AppRun.await(() -> {
            // Each check advances the looper 100 ms, so the refresh layout's animation can finish
            // and its state can return to None.
            idle(100);
            return ReflectionHelpers.<Integer>getField(list, "PageIndex") == 2 && refresh.getState() == RefreshState.None;
        });
        // Page 2 brings no games, so the count stays at the three from page 1 plus the extra row.
        assertEquals(1 + 3, rows(list, R.id.twolist));

        list.findViewById(R.id.saixuan).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.saixuanlist).getVisibility());
        // Position 2 of the filter list selects "进阶"; the choice closes the list and reloads the
        // games, leaving one.
        tapRow(list, R.id.saixuanlist, 2, R.id.gametext);
        assertEquals("进阶", text(list, R.id.saixuan_text));
        assertEquals(View.GONE, list.findViewById(R.id.saixuanlist).getVisibility());
        AppRun.await(() -> rows(list, R.id.twolist) == 1 + 1);

        // Position 0 brings all three games back.
        tapRow(list, R.id.saixuanlist, 0, R.id.gametext);
        AppRun.await(() -> rows(list, R.id.twolist) == 1 + 3);

        // The second category in onelist switches the title and reloads both lists: one game and
        // two filters.
        tapRow(list, R.id.onelist, 1, R.id.content_L);
        assertEquals("单词游戏", text(list, R.id.title));
        AppRun.await(() -> rows(list, R.id.twolist) == 1 + 1 && rows(list, R.id.saixuanlist) == 2);
    }

    @Test
    public void unknownGameShowsNoDetail() {
        // Id 99 is one the test server has no game for.
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(app, GameDetailActivity.class).putExtra("id", 99)).setup().get();
        // A non-null bean shows the response has arrived and been handled, so the checks below are
        // not run too early.
        AppRun.await(() -> ReflectionHelpers.getField(detail, "gameDetailBean") != null);
        // With nothing to show, the title stays empty.
        assertEquals("", text(detail, R.id.title));
    }

    @Test
    public void playOnAGameThatDidNotLoadOpensNothing() {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(app, GameDetailActivity.class).putExtra("id", 99)).setup().get();
        AppRun.await(() -> ReflectionHelpers.getField(detail, "gameDetailBean") != null);
        // Play is pressed after the empty response has been handled, so the check sees what the
        // app does with a game that has no data.
        detail.findViewById(R.id.play).performClick();
        // No screen was started by the tap.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ---- music ----

    private ActivityController<GameListActivity> musicList;

    private ActivityController<MusicDetailActivity> player(int row) {
        // The music screen is always opened with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<StudyCenterAct> center = studyCenter();
        center.get().findViewById(R.id.yinyueting).performClick();
        // Kept in musicList so a test can later go back to this list after closing the player.
        ActivityController<GameListActivity> list = musicList = list(center, 2);
        // Data row n sits at adapter position 1 + n, so player(0) opens music/1.mp3 and player(1)
        // opens music/2.mp3.
        tapRow(list.get(), R.id.twolist, 1 + row, R.id.content_L);
        ActivityController<MusicDetailActivity> c = open(list, MusicDetailActivity.class);
        // Returns only once MediaService has a player that is playing, so tests start from a
        // running track.
        AppRun.await(() -> MediaService.play != null && MediaService.play.isPlaying());
        return c;
    }

    @Test
    public void musicPlaysSeeksShowsTheLyricsAndChangesTracks() {
        MusicDetailActivity music = player(0).get();
        assertEquals(DataSource.toDataSource(files + "music/1.mp3"), shadowOf(MediaService.play).getDataSource());
        assertEquals("Twinkle Twinkle Little Star", text(music, R.id.title));
        // The 20000 ms duration registered in setUp, shown as minutes and seconds.
        assertEquals("00:20", text(music, R.id.end_time));

        // Six seconds of looper time move the progress display to "00:06".
        idle(6000);
        AppRun.await(() -> text(music, R.id.start_time).equals("00:06"));
        // Dragging the seek bar moves the track.
        SeekBar seek = music.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Progress is in milliseconds: 15500 ms seeks the track, and the display shows whole
        // seconds, so it reads "00:15".
        seek.setProgress(15500);
        drag.onStopTrackingTouch(seek);
        AppRun.await(() -> text(music, R.id.start_time).equals("00:15"));

        AnimationDrawable frames = (AnimationDrawable) ((ImageView) music.findViewById(R.id.donghua)).getDrawable();
        // The disc animation has 119 frames and runs while the track plays.
        assertEquals(119, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        // geci swaps the animation for the lyrics view.
        music.findViewById(R.id.geci).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.au_lrcView).getVisibility());
        assertEquals(View.GONE, music.findViewById(R.id.donghua).getVisibility());

        // Next plays the following track; previous goes back.
        music.findViewById(R.id.down).performClick();
        // The button click starts MediaService with an intent; runServices delivers it so the
        // track actually changes.
        runServices();
        AppRun.await(() -> MediaService.play.isPlaying() && "Lullaby".equals(text(music, R.id.title)));
        assertEquals(DataSource.toDataSource(files + "music/2.mp3"), shadowOf(MediaService.play).getDataSource());
        // up from the second track returns to the first.
        music.findViewById(R.id.up).performClick();
        runServices();
        AppRun.await(() -> MediaService.play.isPlaying() && "Twinkle Twinkle Little Star".equals(text(music, R.id.title)));
    }

    @Test
    public void musicPausesLoopsAndWrapsAround() {
        MusicDetailActivity music = player(1).get();
        // Tracks are indexed from 0, so player(1) sits at index 1.
        assertEquals(1, MediaService.MUSICINDEX);
        // play toggles: the first click pauses, the second resumes, each reaching the service
        // through runServices.
        music.findViewById(R.id.play).performClick();
        runServices();
        assertFalse(MediaService.play.isPlaying());
        music.findViewById(R.id.play).performClick();
        runServices();
        assertTrue(MediaService.play.isPlaying());

        // Single-track loop: the end of the track starts the same one again.
        music.findViewById(R.id.xun).performClick();
        runServices();
        // 21000 ms passes the 20000 ms end, and the same index plays again.
        idle(21000);
        AppRun.await(() -> MediaService.play.isPlaying());
        assertEquals(1, MediaService.MUSICINDEX);
        // Back to list order: the end of the last track wraps to the first.
        music.findViewById(R.id.xun).performClick();
        runServices();
        idle(21000);
        // With two tracks, index 1 is the last, so its end wraps to index 0.
        AppRun.await(() -> MediaService.play.isPlaying() && MediaService.MUSICINDEX == 0);
        assertEquals("Twinkle Twinkle Little Star", text(music, R.id.title));

        // up from index 0 wraps back to the last track, index 1, whose Music_id is 2.
        music.findViewById(R.id.up).performClick();
        runServices();
        assertEquals(1, MediaService.MUSICINDEX);
        assertEquals(2, MediaService.Music_id);
    }

    @Test
    public void leavingThePlayerKeepsTheDiscAndLeavingTheListStopsMusic() {
        ActivityController<MusicDetailActivity> music = player(0);
        ActivityController<GameListActivity> list = musicList;
        // fanhui finishes the player while the music keeps playing in the service.
        music.get().findViewById(R.id.fanhui).performClick();
        back(music, list);
        ImageView disc = list.get().findViewById(R.id.music_image);
        // With a track still playing, the list shows the disc music_image.
        assertEquals(View.VISIBLE, disc.getVisibility());
        assertTrue(MediaService.play.isPlaying());

        // The disc reopens the same track without starting it again.
        disc.performClick();
        ActivityController<MusicDetailActivity> again = open(list, MusicDetailActivity.class);
        assertEquals("Twinkle Twinkle Little Star", text(again.get(), R.id.title));
        assertTrue(MediaService.play.isPlaying());

        // In the background the music pauses; back in front it plays on.
        again.pause().stop();
        assertFalse(MediaService.play.isPlaying());
        again.restart().resume();
        assertTrue(MediaService.play.isPlaying());

        again.get().findViewById(R.id.fanhui).performClick();
        back(again, list);
        list.get().findViewById(R.id.fanhui).performClick();
        // The list is destroyed before runServices, so any stop it requested while closing is
        // delivered and the service drops its player.
        list.pause().stop().destroy();
        runServices();
        assertNull(MediaService.play);
    }

    // ---- movies ----

    private static void touch(View view, int action, long down, long at, float x, float y) {
        // metaState 0; the event is recycled once the view has handled it.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drag from (x1, y1) to (x2, y2) in ten steps. */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        // Ten moves 10 ms apart, then the lift at 110 ms; idle(500) runs whatever the gesture
        // posted. Example: 100 to 200 in x moves to 110, 120, up to 200.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, t, t + i * 10, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, t, t + 110, x2, y2);
        idle(500);
    }

    private static void tap(View view, long at) {
        // Down and up 50 ms apart at the view's centre; two taps 150 ms apart fall within the
        // platform's default 300 ms double-tap timeout.
        touch(view, MotionEvent.ACTION_DOWN, at, at, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, at, at + 50, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    @Test
    public void movieOpensFromStudyCentreAndAnswersGestures() {
        ActivityController<StudyCenterAct> center = studyCenter();
        center.get().findViewById(R.id.dianyingyuan).performClick();
        ActivityController<GameListActivity> list = list(center, 2);
        // Position 2 in twolist opens movie/2.mp4.
        tapRow(list.get(), R.id.twolist, 2, R.id.content_L);
        MoivePlayVideoActivity movie = open(list, MoivePlayVideoActivity.class).get();
        ShadowVideoView video = shadowOf((VideoView) movie.findViewById(R.id.video));
        assertEquals(files + "movie/2.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The shadow view never prepares by itself, so the test sets a 90000 ms duration and calls
        // the prepared listener, which shows "01:30".
        video.setDuration(90000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("01:30", text(movie, R.id.endtime));

        // The touch pad needs a real size from setup's layout, since the swipes below are placed
        // as fractions of it.
        View pad = movie.findViewById(R.id.bg);
        int w = pad.getWidth(), h = pad.getHeight();
        assertTrue(w > 0 && h > 0);
        // Left half, downwards: darker.
        swipe(pad, w / 4f, h / 4f, w / 4f, h * 3 / 4f);
        float light = movie.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + light, light >= 0 && light < 1);
        // Right half, upwards: louder.
        AudioManager audio = (AudioManager) app.getSystemService(Service.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward drag on the right half raises the music stream volume.
        swipe(pad, w * 3 / 4f, h * 3 / 4f, w * 3 / 4f, h / 4f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // Sideways by a quarter of the width: a quarter further into the film.
        swipe(pad, w / 4f, h / 2f, w / 2f, h / 2f);
        assertEquals(22500, ((VideoView) movie.findViewById(R.id.video)).getCurrentPosition());

        // Double tap pauses.
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart make a double tap, which pauses the film.
        tap(pad, t);
        tap(pad, t + 150);
        idle(500);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void movieControlsHideAndComeBackAndAnErrorClosesIt() {
        // Built directly with a url extra and no list before it.
        MoivePlayVideoActivity movie = Robolectric.buildActivity(MoivePlayVideoActivity.class,
                new Intent(app, MoivePlayVideoActivity.class).putExtra("url", files + "movie/1.mp4")).setup().get();
        View controls = movie.findViewById(R.id.bg_R);
        // After 6000 ms without a touch the controls bg_R have hidden themselves.
        idle(6000);
        assertEquals(View.GONE, controls.getVisibility());
        View pad = movie.findViewById(R.id.bg);
        tap(pad, SystemClock.uptimeMillis());
        // idle(400) gives the tap's delayed handling time to run before the controls are checked.
        idle(400);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // A further 5000 ms hides them again.
        idle(5000);
        assertEquals(View.GONE, controls.getVisibility());

        ShadowVideoView video = shadowOf((VideoView) movie.findViewById(R.id.video));
        // Completion shows the Complete_R panel; review_L hides it and starts the film again.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, movie.findViewById(R.id.Complete_R).getVisibility());
        movie.findViewById(R.id.review_L).performClick();
        assertEquals(View.GONE, movie.findViewById(R.id.Complete_R).getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Any error reported by the video view finishes the screen.
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(movie.isFinishing());
    }

    // ---- picture books ----

    private ActivityController<GameListActivity> library(int button, int rows) {
        // Opens the library from a fresh study centre, taps the given button, and waits for a list
        // holding rows entries.
        ActivityController<StudyCenterAct> center = studyCenter();
        center.get().findViewById(R.id.tushuguan).performClick();
        ActivityController<LibraryActivity> library = open(center, LibraryActivity.class);
        library.get().findViewById(button).performClick();
        return list(library, rows);
    }

    @Test
    public void pictureBookOpensFromTheLibraryAndEnds() {
        ActivityController<GameListActivity> list = library(R.id.huiben, 3);
        // Position 1 is the first book, id 1.
        tapRow(list.get(), R.id.twolist, 1, R.id.content_L);
        ActivityController<HuiBenStartActivity> start = open(list, HuiBenStartActivity.class);
        AppRun.await(() -> text(start.get(), R.id.title).equals("Brown Bear"));
        // Word and sentence counts are the numbers from the server followed by the string
        // resources.
        assertEquals("24" + app.getString(R.string.wordnum_text), text(start.get(), R.id.danci));
        assertEquals("10" + app.getString(R.string.sentencenum_text), text(start.get(), R.id.juxing));

        start.get().findViewById(R.id.start).performClick();
        // Start finishes this page before the reader opens, so going back skips it.
        assertTrue(start.get().isFinishing());
        ActivityController<HorWebviewActivity> book = open(start, HorWebviewActivity.class);
        assertEquals(Contants.HuiBenUrl + 1, shadowOf(web(book.get())).getLastLoadedUrl());
        Object page = shadowOf(web(book.get())).getJavascriptInterface("AndroidObj");
        // The page reads a sentence aloud and is called back when it ends.
        ReflectionHelpers.callInstanceMethod(page, "PlayAudio", ReflectionHelpers.ClassParameter.from(String.class, files + "word/1.mp3"),
                ReflectionHelpers.ClassParameter.from(String.class, "said"));
        // 21000 ms runs past the 20000 ms file, so the end callback fires.
        idle(21000);
        // The callback reaches the page as a javascript: URL that calls the named function with an
        // empty string.
        assertEquals("javascript:(function() { var callback = said;callback('');})()", shadowOf(web(book.get())).getLastLoadedUrl());
        assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(page, "GetPictureBooksId"));
        // PictureBooksEnd finishes the reader and opens the end page for the same book.
        ReflectionHelpers.callInstanceMethod(page, "PictureBooksEnd");
        assertTrue(book.get().isFinishing());
        ActivityController<HuiBenEndActivity> end = open(book, HuiBenEndActivity.class);
        AppRun.await(() -> text(end.get(), R.id.title).equals("Brown Bear"));

        // Read it again.
        end.get().findViewById(R.id.start).performClick();
        ActivityController<HorWebviewActivity> again = open(end, HorWebviewActivity.class);
        assertEquals(Contants.HuiBenUrl + 1, shadowOf(web(again.get())).getLastLoadedUrl());
        ReflectionHelpers.callInstanceMethod(shadowOf(web(again.get())).getJavascriptInterface("AndroidObj"), "PictureBooksEnd");
        // The end page is started with the book's id, 1, in its intent.
        assertEquals(1, open(again, HuiBenEndActivity.class).get().getIntent().getIntExtra("id", 0));
    }

    @Test
    public void startOnABookThatDidNotLoadOpensNothing() {
        // Id 99 is a book the test server has no data for.
        HuiBenStartActivity start = Robolectric.buildActivity(HuiBenStartActivity.class,
                new Intent(app, HuiBenStartActivity.class).putExtra("id", 99)).setup().get();
        AppRun.await(() -> ReflectionHelpers.getField(start, "huiBenDetailBean") != null);
        start.findViewById(R.id.start).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        // Unlike a book that loaded, start neither opens anything nor finishes the page.
        assertFalse(start.isFinishing());
    }

    @Test
    public void emptyBookCategoryShowsTheEmptyPicture() {
        ActivityController<GameListActivity> list = library(R.id.huiben, 3);
        assertEquals(View.GONE, list.get().findViewById(R.id.empty_image).getVisibility());
        // The second category in onelist has no books, so twolist holds only the extra item.
        tapRow(list.get(), R.id.onelist, 1, R.id.content_L);
        AppRun.await(() -> rows(list.get(), R.id.twolist) == 1);
        // An empty list shows empty_image and hides both the refresh layout and sai_L.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_image).getVisibility());
        assertEquals(View.GONE, list.get().findViewById(R.id.refreshlayout).getVisibility());
        assertEquals(View.GONE, list.get().findViewById(R.id.sai_L).getVisibility());
    }

    // ---- word cards ----

    private static MediaPlayer wordPlayer() {
        // Reads the private mPlayer from the MediaPlayerUtil singleton; it is null once that
        // player has been released.
        return ReflectionHelpers.getField(MediaPlayerUtil.getMediaPlayer(), "mPlayer");
    }

    private void awaitWord(int id) {
        // Waits until a word is playing, then checks which file it is.
        AppRun.await(() -> wordPlayer() != null && wordPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(files + "word/" + id + ".mp3"), shadowOf(wordPlayer()).getDataSource());
    }

    @Test
    public void wordCardsPageWithTheirSounds() {
        ActivityController<GameListActivity> list = library(R.id.danci, 3);
        // Position 2 opens the category "动物", which has three cards.
        tapRow(list.get(), R.id.twolist, 2, R.id.content_L);
        DanciActivity cards = open(list, DanciActivity.class).get();
        assertEquals("动物", text(cards, R.id.title));
        assertEquals(3, cards.fragments.size());
        // The pager opens on card 1, whose word is the second file; card i always plays word/(i +
        // 1).mp3.
        assertEquals(1, DanciActivity.viewPager.getCurrentItem());
        View dog = cards.fragments.get(1).getView();
        assertEquals("dog", ((TextView) dog.findViewById(R.id.dancititle)).getText().toString());
        assertEquals("狗", ((TextView) dog.findViewById(R.id.dancifanyi)).getText().toString());
        awaitWord(2);

        // xiayige pages forward to card 2 and plays word/3.mp3; shangyige on that card goes back
        // to word/2.mp3.
        dog.findViewById(R.id.xiayige).performClick();
        assertEquals(2, DanciActivity.viewPager.getCurrentItem());
        awaitWord(3);
        cards.fragments.get(2).getView().findViewById(R.id.shangyige).performClick();
        awaitWord(2);
        // rereview plays the current card's word again.
        dog.findViewById(R.id.rereview).performClick();
        awaitWord(2);

        cards.findViewById(R.id.fanhui).performClick();
        // fanhui releases the word player and finishes the screen.
        assertNull(wordPlayer());
        assertTrue(cards.isFinishing());
    }

    @Test
    public void firstAndLastCardsCannotStepOutside() {
        ActivityController<GameListActivity> list = library(R.id.danci, 3);
        tapRow(list.get(), R.id.twolist, 1, R.id.content_L);
        DanciActivity cards = open(list, DanciActivity.class).get();
        // The first card has no previous card and the last has no next, so those buttons are
        // disabled.
        View first = cards.fragments.get(0).getView(), last = cards.fragments.get(2).getView();
        assertFalse(first.findViewById(R.id.shangyige).isEnabled());
        assertTrue(first.findViewById(R.id.xiayige).isEnabled());
        assertTrue(last.findViewById(R.id.shangyige).isEnabled());
        assertFalse(last.findViewById(R.id.xiayige).isEnabled());
        // A click on the disabled button leaves the pager at card 0.
        first.findViewById(R.id.shangyige).performClick();
        assertEquals(0, DanciActivity.viewPager.getCurrentItem());
    }

    // ---- background music of the study screens ----

    @Test
    public void backgroundMusicPlaysOnlyOnStudyScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // home_2 on the main screen opens the study centre, which starts MusicPlayService's
        // player.
        main.get().findViewById(R.id.home_2).performClick();
        ActivityController<StudyCenterAct> center = open(main, StudyCenterAct.class);
        MediaPlayer music = MusicPlayService.player;
        assertNotNull(music);
        assertTrue(music.isPlaying());

        center.get().findViewById(R.id.tushuguan).performClick();
        ActivityController<LibraryActivity> library = open(center, LibraryActivity.class);
        // The library is not a study screen, so the background music pauses while it is in front.
        assertFalse(music.isPlaying());
        library.get().findViewById(R.id.fanhui).performClick();
        // Returning to the study centre starts the music again.
        back(library, center);
        assertTrue(music.isPlaying());

        // The screen going dark pauses it; lit again on a study screen, it plays on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling lets the broadcast receivers handle the screen going off and on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(music.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isPlaying());

        // Leaving the study centre stops it.
        center.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(center, main);
        // Once the study centre is left, the music stays stopped on the main screen.
        assertFalse(music.isPlaying());
    }

    @Test
    public void backgroundMusicFollowsTheAppInAndOutOfTheBackground() {
        ActivityController<StudyCenterAct> center = studyCenter();
        MediaPlayer music = MusicPlayService.player;
        // Sending the study centre to the background pauses the music; bringing it back, with
        // runServices, plays it again.
        center.pause().stop();
        assertFalse(music.isPlaying());
        center.restart().resume();
        runServices();
        assertTrue(music.isPlaying());

        // Back from the background on a screen that is not a study screen: it stays quiet.
        center.get().findViewById(R.id.youxiting).performClick();
        ActivityController<GameListActivity> games = list(center, 3);
        // The game list is not a study screen, so coming back from the background to it leaves the
        // music paused.
        games.pause().stop();
        games.restart().resume();
        assertFalse(music.isPlaying());
    }
}
