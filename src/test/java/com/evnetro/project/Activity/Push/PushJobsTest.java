/*
 * Tests that tapping a push notification opens the main screen with the right jump settings. A
 * configuration change on the application, with a user signed in, installs the app's own click
 * handler on the push agent. deliver then feeds that handler a go_activity message and checks the
 * MainActivity intent it starts, and some tests follow that intent on into the report page or the
 * study centre. Contants.JUMPtype and MainActivity.Show129 are static and shared by every test, so
 * tearDown resets them and finishes all tracked activities. The vendor-channel test drives
 * MipushTestActivity directly with the message JSON as an intent extra.
 */
package com.evnetro.project.Activity.Push;

import static com.evnetro.project.AppRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (the click handler BaseApp sets, and the vendor-channel screen) open the main screen's jumps. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * JUMPtype and Show129 are static and are changed by the push handler and the main screen, so
     * without this reset one test's values would carry into the next.
     */
    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        Contants.JUMPtype = 0;
        MainActivity.Show129 = true;
    }

    /** A configuration change with a saved token starts push (BaseApp.onConfigurationChanged → init → Push). */
    private UmengNotificationClickHandler startPush() {
        ((BaseApp) app).onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        // The handler is installed some time after the configuration change, so the test polls
        // until it is no longer the plain UmengNotificationClickHandler class before using it.
        AppRun.await(() -> PushAgent.getInstance(app).getNotificationClickHandler().getClass() != UmengNotificationClickHandler.class);
        return PushAgent.getInstance(app).getNotificationClickHandler();
    }

    private Intent deliver(UmengNotificationClickHandler handler, String extra) throws Exception {
        // Drains every queued activity start so the one read after handleMessage is the start this
        // push caused, not one left over from sign-in or an earlier delivery.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The message JSON always carries body.after_open "go_activity", plus the caller's extra
        // object, e.g. {"extra":"push_report","makeId":"7"}.
        handler.handleMessage(app, new UMessage(new JSONObject("{\"body\":{\"after_open\":\"go_activity\"},\"extra\":" + extra + "}")));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The start comes from the application context rather than an activity, which is why the
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return open;
    }

    @Test
    public void reportPushOpensTheReportPageThroughTheMainScreen() throws Exception {
        AppRun.signIn("13800000001");
        UmengNotificationClickHandler handler = startPush();
        // A saved device token and the agreement flag show that the init path behind the
        // configuration change actually ran.
        assertTrue(SharedPreferencesUtil.getString(app, "deviceToken", "").length() > 0);
        assertTrue(SharedPreferencesUtil.getBoolean(app, "agreement", false));
        // A main screen is already open so the test can check that a report push finishes it
        // before a fresh one is opened.
        Activity open = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent main = deliver(handler, "{\"extra\":\"push_report\",\"makeId\":\"7\"}");
        assertTrue(open.isFinishing());
        // The makeId string "7" from the push arrives as the int extra "id" 7.
        assertEquals(7, main.getIntExtra("id", 0));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The new main screen, created from the push intent, starts the study report web page on
        // its own.
        Intent report = started(WebviewActivity.class);
        assertEquals(Contants.StudyReport, report.getStringExtra("url"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, report).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.my_webview)).getChildAt(0);
        assertEquals(Contants.StudyReport, shadowOf(page).getLastLoadedUrl());
        // The report page's bridge returns the same 7 that came in with the push, and JUMPtype is
        // 0 again once the jump has been used.
        assertEquals(7, ((WebviewActivity.AndroidtoJs) shadowOf(page).getJavascriptInterface("AndroidObj")).getReportId());
        assertEquals(0, Contants.JUMPtype);
    }

    @Test
    public void eachPushKindSetsItsJumpAndCoursePushesOpenTheStudyCentre() throws Exception {
        AppRun.signIn("13800000001");
        UmengNotificationClickHandler handler = startPush();
        // Each pair is a push kind and the JUMPtype it must set: push_hour gives 3, the two course
        // kinds give 4, and the three notify kinds give 5.
        String[][] kinds = {{"push_hour", "3"}, {"push_free_course", "4"}, {"push_exp_notify", "5"}, {"push_free_notify", "5"},
                {"push_to_notify", "5"}, {"push_12_09_course", "4"}};
        for (String[] kind : kinds) {
            Intent main = deliver(handler, "{\"extra\":\"" + kind[0] + "\",\"courseId\":\"12\"}");
            assertEquals(kind[0], Integer.parseInt(kind[1]), Contants.JUMPtype);
            // Only kinds with JUMPtype 5 pass courseId 12 on as the "id" extra; the others leave
            // it at 0.
            assertEquals(kind[0], kind[1].equals("5") ? 12 : 0, main.getIntExtra("id", 0));
        }
        // A main screen opened from a push_12_09_course intent starts the study centre, clears
        // Show129 and sets JUMPtype back to 0.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, deliver(handler, "{\"extra\":\"push_12_09_course\"}")).setup().get();
        started(StudyCenterAct.class);
        assertEquals(false, MainActivity.Show129);
        assertEquals(0, Contants.JUMPtype);
    }

    @Test
    public void pushOfAnotherKindOpensTheMainScreenWithoutAJump() throws Exception {
        AppRun.signIn("13800000001");
        // A kind the handler does not know still opens the main screen, just without a jump or an
        // id.
        Intent main = deliver(startPush(), "{\"extra\":\"push_news\"}");
        assertEquals(0, Contants.JUMPtype);
        assertEquals(0, main.getIntExtra("id", 0));
    }

    @Test
    public void withoutASavedTokenNoPushIsRegistered() throws Exception {
        ((BaseApp) app).onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        // With nobody signed in there is no change to wait for, so a short sleep gives init time
        // to run before the default handler class is checked.
        Thread.sleep(200);
        assertSame(UmengNotificationClickHandler.class, PushAgent.getInstance(app).getNotificationClickHandler().getClass());
        assertEquals("", SharedPreferencesUtil.getString(app, "deviceToken", ""));
        assertEquals(false, SharedPreferencesUtil.getBoolean(app, "agreement", false));
    }

    @Test
    public void vendorChannelMessageOpensMainWhenSignedInElseLogin() {
        // The vendor channel delivers the same message JSON as the push handler gets, as a string
        // extra named "body".
        Intent message = new Intent(app, MipushTestActivity.class)
                .putExtra("body", "{\"body\":{\"after_open\":\"go_activity\"},\"extra\":{\"extra\":\"push_hour\"}}");
        MipushTestActivity out = Robolectric.buildActivity(MipushTestActivity.class, message).create().get();
        // Signed out, the vendor screen starts login with type 0 and finishes itself.
        Intent login = shadowOf(out).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("type", -1));
        assertTrue(out.isFinishing());

        // After signing in, the same message opens the main screen instead.
        AppRun.signIn("13800000001");
        MipushTestActivity in = Robolectric.buildActivity(MipushTestActivity.class, message).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        assertTrue(in.isFinishing());
    }
}
