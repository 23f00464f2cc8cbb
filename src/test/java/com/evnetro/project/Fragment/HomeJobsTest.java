/*
 * Runs the home tab's jobs end to end under Robolectric against TestApp.SERVER. Each test signs in
 * through launch, starts the app from SplashActivity as a returning user, and waits until the home
 * fragment has added its sections to AddView_L. section finds a section by a view id inside it,
 * and laidOut gives a RecyclerView a size so its rows exist. The tests then click through and
 * check the started screens' intents, the saved home data, the update dialog and the sequence of
 * first-run intro clips, while forgetUpdate resets static update fields between tests.
 */
package com.evnetro.project.Fragment;

import static com.evnetro.project.AppRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Activity.Lession.MoremainLessionAct;
import com.evnetro.project.Activity.Lession.PlayVideoActivity;
import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.NewVideoAct;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.SplashActivity;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.CustomerVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** Home tab jobs: sections, video, theme packages, update prompt, first-run guide and intro videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The update result is kept for the whole process (the About screen reads it): later tests start without it. */
    @After
    public void forgetUpdate() {
        Contants.AppInstallResult = false;
        Contants.appInstallBean = null;
    }

    /** Signs in, then starts the app from its launcher as a returning user (consent given, push registered earlier). */
    private MainActivity launch(String phone) {
        // Signing in first stores the user and token in preferences before the splash screen reads
        // them.
        AppRun.signIn(phone);
        // With isfrist false and agreement true the splash screen goes straight to MainActivity,
        // which the assertion below checks.
        SharedPreferencesUtil.putBoolean(app, "isfrist", false);
        SharedPreferencesUtil.putBoolean(app, "agreement", true);
        ((BaseApp) app).init();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let the splash screen's delayed work run, so its started
        // intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The wait covers three stages in order: the home fragment exists, its view is created,
        // and at least one section from the server reply has been added.
        AppRun.await(() -> main.home != null && main.home.getView() != null && sections(main).getChildCount() > 0);
        return main;
    }

    private static ViewGroup sections(MainActivity main) {
        return main.home.getView().findViewById(R.id.AddView_L);
    }

    /** The section built from the given layout: the child of AddView_L that holds the view id. */
    private static View section(MainActivity main, int id) {
        ViewGroup all = sections(main);
        for (int i = 0; i < all.getChildCount(); i++) {
            // The first child holding the id wins; findViewById also matches the child itself, and
            // null comes back when no section holds the id.
            if (all.getChildAt(i).findViewById(id) != null) return all.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 2000 by 2000 measure and layout make the RecyclerView bind its rows; without
        // them findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    @Test
    public void homeSectionsFillFromTheServerAndAreSaved() {
        MainActivity main = launch("13800000001");
        // headType 1 banner, 3 tiles, 4 videos, 8 two teacher cards, 10 promo, 7 theme list, 11 two product cards; 2 is hidden
        assertEquals(9, sections(main).getChildCount());
        ViewGroup banner = section(main, R.id.banner).findViewById(R.id.banner);
        // The banner's first child is its ViewPager, holding the server's two banner items.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView themes = section(main, R.id.more).findViewById(R.id.shi_recycleview);
        assertEquals(3, themes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, section(main, R.id.more).findViewById(R.id.more).getVisibility());
        // shi_recycleview sits in more than one section; section returns the first, whose two
        // items differ from the three-item theme list found through R.id.more.
        RecyclerView videos = section(main, R.id.shi_recycleview).findViewById(R.id.shi_recycleview);
        assertEquals(2, videos.getAdapter().getItemCount());
        // The home reply is also saved under HomeBean, and its first entry keeps the two items
        // shown in the banner.
        Home_View_Bean saved = (Home_View_Bean) SharedPreferencesUtil.getBean(app, "HomeBean");
        assertEquals(2, saved.getData().get(0).getItems().size());
        // same version as the server's: no update dialog, the first-run guide shows instead
        AppRun.await(() -> main.newsss.getVisibility() == View.VISIBLE);
        // A null latest dialog means no dialog of any kind was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());

        // a banner side image with a page link opens it
        section(main, R.id.banner).findViewById(R.id.classification_image1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestApp.SERVER.baseUrl() + "web/vipH5?fromClient=1", web.getStringExtra("url"));

        // each product card opens its own page
        View second = sections(main).getChildAt(8);
        assertEquals("自然拼读 Level 1", AppRun.text(second, R.id.name));
        second.findViewById(R.id.content_L).performClick();
        assertEquals(TestApp.SERVER.baseUrl() + "web/package?id=10", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void offlineHomeShowsRetryPanelUntilRefreshed() {
        MainActivity main = launch("13800000001");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back; setting null makes the app see
        // no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.home.getView().findViewById(R.id.fresh).performClick();
        // Checked right after the click without waiting, so the offline panel must be chosen
        // before any reply.
        assertEquals(View.VISIBLE, main.home.getView().findViewById(R.id.Neterr_R).getVisibility());
        assertEquals(View.GONE, main.home.getView().findViewById(R.id.refreshlayout).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        main.home.getView().findViewById(R.id.fresh).performClick();
        assertEquals(View.GONE, main.home.getView().findViewById(R.id.Neterr_R).getVisibility());
        // After reconnecting, the wait requires exactly the nine sections again.
        AppRun.await(() -> sections(main).getChildCount() == 9);
    }

    @Test
    public void videoCardPlaysItsFile() {
        MainActivity main = launch("13800000001");
        RecyclerView videos = laidOut(section(main, R.id.shi_recycleview).findViewById(R.id.shi_recycleview));
        // Position 1 is the second video card, so its file is video2.mp4.
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.back_R).performClick();
        PlayVideoActivity play = open(PlayVideoActivity.class);
        ShadowVideoView video = shadowOf((CustomerVideoView) play.findViewById(R.id.video));
        assertEquals(TestApp.SERVER.baseUrl() + "files/home/video2.mp4", video.getVideoPath());
        // START shows playback was started, not just the path set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void themePackagesListPagesAndOpenTheirPage() {
        MainActivity main = launch("13800000001");
        View themes = section(main, R.id.more);
        assertEquals("主题课程", AppRun.text(themes, R.id.titletext));
        themes.findViewById(R.id.more).performClick();
        MoremainLessionAct more = open(MoremainLessionAct.class);
        assertEquals("主题课程", AppRun.text(more, R.id.tv_toolbar_title));
        RecyclerView list = more.findViewById(R.id.recycleview);
        AppRun.await(() -> list.getAdapter().getItemCount() == 4);

        // pulling to refresh starts again from page 1 instead of appending it twice
        synchronized (TestApp.SERVER) {
            ((SmartRefreshLayout) more.findViewById(R.id.refreshlayout)).autoRefresh(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, list.getAdapter().getItemCount());
        }
        AppRun.await(() -> list.getAdapter().getItemCount() == 4);
        // A further second of idling after the four rows reappear checks that a second load never
        // makes the list eight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, list.getAdapter().getItemCount());

        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_L).performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix is checked, since the id depends on which package fills that row.
        assertTrue(web.getStringExtra("url").startsWith(TestApp.SERVER.baseUrl() + "web/package?id="));
    }

    @Test
    public void olderAppGetsUpdatePromptOnceADay() throws Exception {
        // Reinstalling the package with version 0.9.5 makes the app older than the server's 1.0.0,
        // which the prompt title must contain.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "0.9.5";
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity main = launch("13800000001");
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.title)).getText().toString().contains("1.0.0"));
        assertTrue(Contants.AppInstallResult);
        // A nonzero InstallTime shows when the prompt was shown was stored in preferences.
        assertTrue(SharedPreferencesUtil.getLong(app, "InstallTime", 0) > 0);
        prompt.findViewById(R.id.concel).performClick();
        assertFalse(prompt.isShowing());

        // the same day, the home data loads again: no second prompt, the guide shows
        main.home.getView().findViewById(R.id.fresh).performClick();
        AppRun.await(() -> main.newsss.getVisibility() == View.VISIBLE);
        // assertSame proves the latest dialog is still the first prompt, so no second dialog was
        // created.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunGuideOpensStudyCentreAndIntroClips() {
        MainActivity main = launch("13800000001");
        AppRun.await(() -> main.newsss.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.bg_R.getVisibility());
        main.newsss.performClick();
        NewVideoAct intro = open(NewVideoAct.class);
        // The first start queued with a result is discarded; the second must be the study centre
        // with request code 2000.
        shadowOf(main).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent centre = started.intent;
        assertEquals(StudyCenterAct.class.getName(), centre.getComponent().getClassName());
        assertEquals(2000, started.requestCode);
        CustomerVideoView view = intro.findViewById(R.id.myvideo);
        ShadowVideoView video = shadowOf(view);
        // The video URI ends with the raw resource id, as URIs built from resource ids do.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.wanbanyu));
        // locked until the clip passes its point; back is ignored all along
        assertFalse(view.isEnabled());
        intro.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(intro.isFinishing());
        // Seeking to 8000 ms moves the clip past its unlock point; the wait then polls until the
        // view is enabled.
        view.seekTo(8000);
        AppRun.await(view::isEnabled);
        int[] clips = {R.raw.huanying, R.raw.kuaizhaosanxia, R.raw.tingdaodezhaishenme, R.raw.tingshuoshenma};
        // Each click plays the next clip in this order; after every clip but the last the view
        // must unlock again.
        for (int clip : clips) {
            view.performClick();
            assertTrue(video.getVideoURIString().endsWith("/" + clip));
            if (clip != R.raw.tingshuoshenma) AppRun.await(view::isEnabled);
        }
        // the last clip stays locked; its end closes the screen
        assertFalse(view.isEnabled());
        // Completion is sent by calling the listener directly, and it must finish the intro
        // screen.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(intro.isFinishing());

        // the study centre clears the first-run flag, so later starts show no guide
        Robolectric.buildActivity(StudyCenterAct.class, centre).setup();
        assertFalse(SharedPreferencesUtil.getBoolean(app, "newfrist", true));
    }
}
