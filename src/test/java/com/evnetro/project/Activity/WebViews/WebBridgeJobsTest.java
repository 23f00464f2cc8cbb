/*
 * Tests the JS bridge objects that WebviewActivity, HorWebviewActivity and ClassWebviewActivity
 * register as "AndroidObj", calling their methods directly as the loaded pages would. Each test
 * reaches its screen as a user does: vipPage goes through the membership screen's buy link, book
 * through a picture book's start page, and game through a game's detail page, with the sign-in in
 * setUp giving every page a session. Purchase calls go through the multiplication gate dialog to
 * PayMethodActivity. Share calls are answered by building WXEntryActivity with a WeChat reply
 * while the page is paused, then checking what the page gets on resume.
 */
package com.evnetro.project.Activity.WebViews;

import static com.evnetro.project.Activity.Pay.Screens.answerGate;
import static com.evnetro.project.Activity.Pay.Screens.page;
import static com.evnetro.project.AppRun.pageStarted;
import static com.evnetro.project.AppRun.started;
import static com.evnetro.project.AppRun.web;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Center.GameDetailActivity;
import com.evnetro.project.Activity.Center.HuiBenEndActivity;
import com.evnetro.project.Activity.Center.HuiBenStartActivity;
import com.evnetro.project.Activity.Information.Acount.AcountActivity;
import com.evnetro.project.Activity.Information.MyVIPAct;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Activity.Pay.PayMethodActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The JS bridge ("AndroidObj") of the three web screens, called as their pages call it, and sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {
    private Application app;
    private UserSession user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = AppRun.signIn("13800000001");
    }

    @After
    public void tearDown() {
        // Contants.result, Contants.voiceflag, GameDetailActivity.GameFlag and Contants.ShowPop
        // are static and are set by the bridges under test, so they are reset here to keep each
        // test independent.
        AppManager.getAppManager().finishAllActivity();
        Contants.result = 0;
        Contants.voiceflag = false;
        GameDetailActivity.GameFlag = false;
        Contants.ShowPop = 0;
    }

    // ---- WebviewActivity ----

    @Test
    public void lessonHourPageGetsSessionAndIdAndBuysThroughTheGate() throws Exception {
        WebviewActivity vip = vipPage().get();
        // ToActivityUrl("3") on the VIP page opens the account screen, and the third row there
        // (index 2) opens the class-hour page.
        page(vip).ToActivityUrl("3");
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class, started(AcountActivity.class)).setup().get();
        RecyclerView rows = account.findViewById(R.id.myAccount_list);
        // The account list fills asynchronously from the test server, so the test waits for all
        // three rows before tapping one.
        AppRun.await(() -> rows.getAdapter().getItemCount() == 3);
        AppRun.row(rows, 2).findViewById(R.id.image_L).performClick();
        Intent open = started(WebviewActivity.class);
        assertEquals(Contants.CLASSDAYTURL, open.getStringExtra("url"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        // The web screen appends "/YCandroid" to the WebView's user agent string.
        assertTrue(web(web).getSettings().getUserAgentString().endsWith("/YCandroid"));

        WebviewActivity.AndroidtoJs js = page(web);
        // Simulates the page starting, as a loaded page would before it calls back into the
        // bridge.
        pageStarted(web);
        JSONObject session = new JSONObject(js.GetToken());
        assertEquals(user.token, session.getString("token"));
        assertEquals(user.userid, session.getString("userId"));
        // On this page the spu id, report id and picture book id getters all return the same 4.
        assertEquals(4, js.jsGetSpuid());
        assertEquals(4, js.getReportId());
        assertEquals(4, js.GetPictureBooksId());
        // Type "1" first shows the gate dialog, and only a right answer starts PayMethodActivity,
        // here with spuid 4 and type 1.
        js.ToActivityUrl("1");
        answerGate(true);
        Intent pay = started(PayMethodActivity.class);
        assertEquals(4, pay.getIntExtra("spuid", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
    }

    @Test
    public void packagePurchaseHooksCarryThePackageIdAndUnknownTypesDoNothing() {
        WebviewActivity web = vipPage().get();
        WebviewActivity.AndroidtoJs js = page(web);
        // GetPackageId and GetbuyType set the spuid and type that the next purchase carries: 201
        // and 2 here.
        js.GetPackageId(201);
        js.GetbuyType(2);
        js.ToActivityUrl("2");
        answerGate(true);
        Intent pay = started(PayMethodActivity.class);
        assertEquals(201, pay.getIntExtra("spuid", 0));
        assertEquals(2, pay.getIntExtra("type", 0));
        // Type "5" is passed through unchanged as the pay screen's type.
        js.ToActivityUrl("5");
        answerGate(true);
        assertEquals(5, started(PayMethodActivity.class).getIntExtra("type", 0));

        // Type "4" shows no new gate and starts no screen, so the latest dialog is still the same
        // object and nothing is queued.
        Dialog last = ShadowDialog.getLatestDialog();
        js.ToActivityUrl("4");
        assertTrue(last == ShadowDialog.getLatestDialog());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void pageHooksPlayVideoFullScreenOpenClassInAndBookEnd() {
        WebviewActivity web = vipPage().get();
        WebviewActivity.AndroidtoJs js = page(web);
        String video = TestApp.SERVER.baseUrl() + "files/video/1.mp4";
        js.getVideoUrl(video);
        // The video switch is checked only after idling the main looper, since the call's effects
        // only show up after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video, shadowOf((VideoView) web.findViewById(R.id.videoview)).getVideoPath());
        assertEquals(View.VISIBLE, web.findViewById(R.id.videoback).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.my_webview).getVisibility());
        // In video mode the video container is shown, the web view is hidden and the screen is
        // locked to landscape; the back button undoes the first two.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        web.findViewById(R.id.videoback_L).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.videoback).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.my_webview).getVisibility());

        // Without a package named cn.eeo.classin, Goto_ClassIn opens a market details link with no
        // target package; once a package of that name is installed, the same call starts an intent
        // aimed at it.
        js.Goto_ClassIn();
        Intent market = shadowOf(web).getNextStartedActivity();
        assertEquals("market://details?id=cn.eeo.classin", market.getDataString());
        assertNull(market.getPackage());
        PackageInfo classIn = new PackageInfo();
        classIn.packageName = "cn.eeo.classin";
        shadowOf(app.getPackageManager()).installPackage(classIn);
        js.Goto_ClassIn();
        assertEquals("cn.eeo.classin", shadowOf(web).getNextStartedActivity().getPackage());

        // On this screen PictureBooksEnd takes the id to open, so HuiBenEndActivity gets 3.
        js.PictureBooksEnd(3);
        Intent end = shadowOf(web).getNextStartedActivity();
        assertEquals(HuiBenEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(3, end.getIntExtra("id", 0));
    }

    @Test
    public void tokenExpiredInEachWebScreenSendsToLoginAndThePageReloadsAfter() {
        ActivityController<WebviewActivity> c = vipPage();
        WebviewActivity web = c.get();
        // TokenExpired on each of the three screens must lead to the same login state, which
        // loginOpened checks.
        page(web).TokenExpired();
        loginOpened();
        // Coming back from login, pause then resume reloads the web view once, resets the "web"
        // preference from 3 to 0 and keeps the saved token.
        c.pause().resume();
        assertEquals(1, shadowOf(web(web)).getReloadInvocations());
        assertEquals(0, SharedPreferencesUtil.getInt(app, "web", 0));
        assertEquals(user.token, SharedPreferencesUtil.getString(app, "save_token", ""));

        HorWebviewActivity book = book().get();
        ((HorWebviewActivity.AndroidtoJs) shadowOf(web(book)).getJavascriptInterface("AndroidObj")).TokenExpired();
        loginOpened();
        assertEquals(user.token, SharedPreferencesUtil.getString(app, "save_token", ""));

        ClassWebviewActivity game = game();
        ((ClassWebviewActivity.AndroidtoJs) shadowOf(web(game)).getJavascriptInterface("AndroidObj")).TokenExpired();
        loginOpened();
        // Only the classroom screen clears save_token on expiry; the other two leave it as it was.
        assertEquals("", SharedPreferencesUtil.getString(app, "save_token", ""));
    }

    // ---- sharing to WeChat ----

    @Test
    public void shareWithoutWechatSaysSoAndAShareResultReachesThePage() {
        ActivityController<WebviewActivity> c = vipPage();
        WebviewActivity web = c.get();
        WebviewActivity.AndroidtoJs js = page(web);
        // No WeChat app is installed, so both the text share (JSON with title, content and url)
        // and the image share only toast the install message; the toasts are reset in between so
        // the second is checked on its own.
        js.WX_Talk("{\"title\":\"开通会员\",\"content\":\"一起学英语\",\"url\":\"" + Contants.BuyVIP + "\"}");
        assertEquals(app.getString(R.string.plaseinstallwx_text), toast());
        ShadowToast.reset();
        js.WX_Friends(TestApp.SERVER.baseUrl() + "files/share/1.png");
        assertEquals(app.getString(R.string.plaseinstallwx_text), toast());

        // The page is paused while WXEntryActivity handles an ERR_OK reply and finishes; on resume
        // the page runs WX_Friends_Status(1) and Contants.result is 0 again.
        c.pause();
        assertTrue(wechatReplies(BaseResp.ErrCode.ERR_OK).isFinishing());
        c.resume();
        assertEquals("javascript:WX_Friends_Status(1)", shadowOf(web(web)).getLastLoadedUrl());
        assertEquals(0, Contants.result);
    }

    @Test
    public void cancelledShareIsNotReportedToThePage() {
        ActivityController<HorWebviewActivity> c = book();
        HorWebviewActivity book = c.get();
        // A cancelled reply leaves the last loaded URL unchanged, while a later ERR_OK on the same
        // book page still reports status 1.
        String before = shadowOf(web(book)).getLastLoadedUrl();
        c.pause();
        wechatReplies(BaseResp.ErrCode.ERR_USER_CANCEL);
        c.resume();
        assertEquals(before, shadowOf(web(book)).getLastLoadedUrl());
        c.pause();
        wechatReplies(BaseResp.ErrCode.ERR_OK);
        c.resume();
        assertEquals("javascript:WX_Friends_Status(1)", shadowOf(web(book)).getLastLoadedUrl());
    }

    // ---- HorWebviewActivity (picture books) ----

    @Test
    public void bookPagePlaysAudioCallsBackAndEndsOnTheEndPage() throws Exception {
        HorWebviewActivity book = book().get();
        HorWebviewActivity.AndroidtoJs js = (HorWebviewActivity.AndroidtoJs) shadowOf(web(book)).getJavascriptInterface("AndroidObj");
        pageStarted(book);
        assertEquals(user.token, new JSONObject(js.GetToken()).getString("token"));
        String mp3 = TestApp.SERVER.baseUrl() + "files/word/1.mp3";
        // Registers the mp3 with a 1000 ms duration so ShadowMediaPlayer can play it to the end;
        // idling 2 seconds goes past that end, after which the bridge calls the named JS function
        // pageTurn with an empty string.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(1000, 0));
        js.PlayAudio(mp3, "pageTurn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("javascript:(function() { var callback = pageTurn;callback('');})()", shadowOf(web(book)).getLastLoadedUrl());
        js.WX_Talk("{\"title\":\"Brown Bear\",\"content\":\"绘本\",\"url\":\"" + Contants.HuiBenUrl + "1\"}");
        assertEquals(app.getString(R.string.plaseinstallwx_text), toast());

        // With no argument, PictureBooksEnd opens the end page for the book's own id, 2, and
        // finishes the book screen.
        js.PictureBooksEnd();
        Intent end = started(HuiBenEndActivity.class);
        assertEquals(2, end.getIntExtra("id", 0));
        assertTrue(book.isFinishing());
    }

    // ---- ClassWebviewActivity (classroom and games) ----

    @Test
    public void classroomPageClosesToTheReportToTheListOrBack() throws Exception {
        ClassWebviewActivity game = game();
        ClassWebviewActivity.AndroidtoJs js = (ClassWebviewActivity.AndroidtoJs) shadowOf(web(game)).getJavascriptInterface("AndroidObj");
        pageStarted(game);
        assertEquals(user.userid, new JSONObject(js.GetToken()).getString("userId"));
        // Once the classroom page has started, ShowPop is 1.
        assertEquals(1, Contants.ShowPop);
        // CloseWebViewToStudy(7) opens the study report page with id 7, sets voiceflag, finishes
        // the screen and starts MusicPlayService with command flag 1.
        js.CloseWebViewToStudy(7);
        Intent report = started(WebviewActivity.class);
        assertEquals(Contants.StudyReport, report.getStringExtra("url"));
        assertEquals(7, report.getIntExtra("id", 0));
        assertTrue(Contants.voiceflag);
        assertTrue(game.isFinishing());
        Intent music;
        // Other services may be started before the music one, so queued starts are skipped until
        // the MusicPlayService intent turns up.
        do {
            music = shadowOf(app).getNextStartedService();
        } while (!MusicPlayService.class.getName().equals(music.getComponent().getClassName()));
        assertEquals(1, ((TimeBean) music.getSerializableExtra("command")).getFlag());

        // CloseWebView only finishes the screen, while CloseWebViewToGameList also sets GameFlag.
        ClassWebviewActivity second = game();
        ((ClassWebviewActivity.AndroidtoJs) shadowOf(web(second)).getJavascriptInterface("AndroidObj")).CloseWebView();
        assertTrue(second.isFinishing());

        ClassWebviewActivity third = game();
        ((ClassWebviewActivity.AndroidtoJs) shadowOf(web(third)).getJavascriptInterface("AndroidObj")).CloseWebViewToGameList();
        assertTrue(third.isFinishing());
        assertTrue(GameDetailActivity.GameFlag);
    }

    // ---- helpers ----

    /** The VIP purchase page, opened from the membership screen's buy link. */
    private ActivityController<WebviewActivity> vipPage() {
        // Returns the controller already set up rather than the activity, so callers can pause and
        // resume the page.
        MyVIPAct vip = Robolectric.buildActivity(MyVIPAct.class).setup().get();
        vip.findViewById(R.id.buyviptext).performClick();
        return Robolectric.buildActivity(WebviewActivity.class, started(WebviewActivity.class)).setup();
    }

    /** Picture book 2 opened from its start page. */
    private ActivityController<HorWebviewActivity> book() {
        HuiBenStartActivity start = Robolectric.buildActivity(HuiBenStartActivity.class, new Intent(app, HuiBenStartActivity.class).putExtra("id", 2)).setup().get();
        // The start page loads the book's title from the test server, so the start button is
        // tapped only once that title has arrived.
        AppRun.await(() -> "My Cat".contentEquals(((TextView) start.findViewById(R.id.title)).getText()));
        start.findViewById(R.id.start).performClick();
        Intent open = started(HorWebviewActivity.class);
        assertEquals(Contants.HuiBenUrl + 2, open.getStringExtra("url"));
        return Robolectric.buildActivity(HorWebviewActivity.class, open).setup();
    }

    /** Game 2 opened from its detail page. */
    private ClassWebviewActivity game() {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, new Intent(app, GameDetailActivity.class).putExtra("id", 2)).setup().get();
        // As with the book, the play button is tapped only after the game's title has loaded on
        // the detail page.
        AppRun.await(() -> "找字母".contentEquals(((TextView) detail.findViewById(R.id.title)).getText()));
        detail.findViewById(R.id.play).performClick();
        return Robolectric.buildActivity(ClassWebviewActivity.class, started(ClassWebviewActivity.class)).setup().get();
    }

    /** WeChat answering a share: its reply reaches the app's WXEntryActivity through the opensdk's message channel. */
    private WXEntryActivity wechatReplies(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // The activity is created but not resumed; the tests check its reply handling through
        // isFinishing and what the paused page gets on resume.
        return Robolectric.buildActivity(WXEntryActivity.class, AppRun.fromWeChat(resp, WXEntryActivity.class)).create().get();
    }

    private void loginOpened() {
        // Each expired-token path must start login with type 0, set the "web" preference to 3 and
        // toast the signed-in-elsewhere message; the toast is reset so the next check sees only
        // its own.
        Intent login = started(LoginActivity.class);
        assertEquals(0, login.getIntExtra("type", -1));
        assertEquals(3, SharedPreferencesUtil.getInt(app, "web", 0));
        assertEquals(app.getString(R.string.account_otherlogin_text), toast());
        ShadowToast.reset();
    }
}
