/*
 * Drives the study centre end to end under Robolectric against the test server. Each test signs a
 * fixture account in, opens the main screen, taps the study tab and enters the hub's classroom,
 * then checks the lesson list, the package chooser, the lesson steps and the web pages they lead
 * to. The helpers chain in that order (centre, enterClassroom, lessons), so every list-level test
 * starts from a loaded list with any clock-in prompt already shown. Cards are read either from the
 * laid-out RecyclerViews or from freshly bound holders, and get calls the server directly to do
 * what a web page would. Two static flags in Contants outlive each test and are reset after it.
 */
package com.evnetro.project.Activity.Lession;

import static com.evnetro.project.AppRun.open;
import static com.evnetro.project.AppRun.pageStarted;
import static com.evnetro.project.AppRun.started;
import static com.evnetro.project.AppRun.web;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Fragment.MyCenterFragment;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Study centre jobs, on a wide tablet so that all unit and lesson cards of a package are laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h800dp-land")
public class StudyJobsTest {
    /**
     * Kept so that the hub's result intents can be handed back to the main screen with
     * receiveResult.
     */
    private MainActivity main;

    /** Flags the classroom leaves for the whole process; later tests start without them. */
    @After
    public void leaveClassroom() {
        // Closing the classroom to the report sets voiceflag, and entering a step sets ShowPop to
        // 1, as the last two tests assert.
        Contants.voiceflag = false;
        Contants.ShowPop = 0;
    }

    /** Signs in, opens the main screen and taps the study-centre tab. */
    private StudyCenterAct centre(String phone) {
        AppRun.signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_2).performClick();
        // The study tab starts the hub for a result with request code 2000, and the tests later
        // pass the hub's result back by hand.
        assertEquals(2000, shadowOf(main).getNextStartedActivityForResult().requestCode);
        return open(StudyCenterAct.class);
    }

    /** The classroom room of the hub, tapped once the hub knows where it leads. */
    private static <T extends Activity> T enterClassroom(StudyCenterAct hub, Class<T> cls) {
        // The click is repeated inside the wait because a tap made before the hub knows its target
        // starts nothing, as the first test checks. The loop ends on the first tap that queues a
        // start.
        AppRun.await(() -> {
            hub.findViewById(R.id.jiaoshi).performClick();
            return shadowOf(hub).peekNextStartedActivity() != null;
        });
        return open(cls);
    }

    /** The current package's lessons, from the hub's classroom (after the daily clock-in prompt where the package has one). */
    private StudyListAct lessons(String phone) {
        StudyCenterAct hub = centre(phone);
        // Captured before entering, so that awaitDialog can tell a new clock-in prompt from any
        // dialog left over.
        Dialog before = ShadowDialog.getLatestDialog();
        StudyListAct list = loaded(enterClassroom(hub, StudyListAct.class));
        // A visible clock-in button marks a package that raises the daily prompt. The trial
        // package hides it, so its tests never wait for a dialog that does not come.
        if (list.findViewById(R.id.dakai).getVisibility() == View.VISIBLE) awaitDialog(before);
        return list;
    }

    private static StudyListAct loaded(StudyListAct list) {
        // Waits until the unit adapter holds at least one row, that is, until the package reply
        // has been bound.
        AppRun.await(() -> ((RecyclerView) list.findViewById(R.id.Lessionlist)).getAdapter().getItemCount() > 0);
        return list;
    }

    /** A list's row, once the screen has laid itself out (as the next frames would). */
    static View row(Activity a, int list, int position) {
        // Advancing the main looper by 300 ms runs the posted layout passes.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would end in a NullPointerException here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The lesson card at the given unit and place as the list's adapters bind it, whether or not it is laid out yet. */
    private static View boundCard(Activity a, int unit, int lesson) {
        // Binds the unit row first, then takes the nested lesson list whose adapter that bind
        // sets, and binds the lesson card from it.
        return bound(bound(a.findViewById(R.id.Lessionlist), unit).findViewById(R.id.lessionlist), lesson);
    }

    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound straight through the adapter and is never attached to the
        // list, so it shows what the adapter binds for any position, laid out or not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The lesson card at the given unit and place, as the list shows it now. */
    private static View card(Activity a, int unit, int lesson) {
        // Unlike boundCard, this needs both the unit row and the lesson card laid out, and clicks
        // go to these live views.
        return ((RecyclerView) row(a, R.id.Lessionlist, unit).findViewById(R.id.lessionlist)).findViewHolderForAdapterPosition(lesson).itemView;
    }

    private static int shown(View card) {
        // The three layouts are checked in this order and the first visible one wins, so a card
        // showing more than one reports the earlier id.
        for (int id : new int[]{R.id.select_lession, R.id.nomal_lession, R.id.lock_lession}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) return id;
        }
        // A card with none of the three visible fails the test here, not at a later click.
        throw new AssertionError("no card layout shown");
    }

    private static void tap(Activity a, int unit, int lesson) {
        View card = card(a, unit, lesson);
        // The click goes to the layout the card shows, the one a user could tap.
        card.findViewById(shown(card)).performClick();
    }

    private static Dialog tapForDialog(Activity a, int unit, int lesson) {
        // Captured first, because awaitDialog only returns once the latest dialog is a different
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(a, unit, lesson);
        return awaitDialog(before);
    }

    private static Dialog awaitDialog(Dialog before) {
        // Needs both a new latest dialog and that dialog showing. If the tap raises no dialog,
        // this keeps waiting.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Object js(Activity a) {
        // Reads the object the page's WebView registered under the name AndroidObj, which is the
        // bridge the page's script calls.
        return shadowOf(web(a)).getJavascriptInterface("AndroidObj");
    }

    private static String get(String path) throws Exception {
        // A plain GET to the test server, doing what the page itself would request.
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.SERVER.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body and decodes it as UTF-8, so the server's messages can be
            // matched as text.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void studyCentreReturnsToTheTabItWasLeftFor() {
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_2).performClick();
        StudyCenterAct hub;
        // the classroom tapped while the server has not answered yet: only a click sound
        synchronized (TestApp.SERVER) {
            hub = open(StudyCenterAct.class);
            assertTrue(((ImageView) hub.findViewById(R.id.jiaoshi)).getDrawable() != null);
            hub.findViewById(R.id.jiaoshi).performClick();
            assertNull(shadowOf(hub).peekNextStartedActivity());
        }
        // Once the monitor is released, enterClassroom keeps tapping until the hub has a target.
        // For this account the list is started with type extra 1.
        StudyListAct list = enterClassroom(hub, StudyListAct.class);
        assertEquals(1, list.getIntent().getIntExtra("type", 0));
        // Back on the list only finishes the list; the hub stays open for the taps that follow.
        list.findViewById(R.id.fanhui).performClick();
        assertTrue(list.isFinishing());

        // The centre tab ends the hub with RESULT_OK. The result is handed to main by hand, and
        // main then shows the personal-centre fragment instead of home.
        hub.findViewById(R.id.centertext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertTrue(hub.isFinishing());
        shadowOf(main).receiveResult(hub.getIntent(), Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        AppRun.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyCenterFragment && f.isVisible()));
        assertFalse(main.home.isVisible());

        // A second trip through centre, this time leaving by the main tab, which brings home back.
        StudyCenterAct again = centre("13800000001");
        again.findViewById(R.id.maintext).performClick();
        shadowOf(main).receiveResult(again.getIntent(), Activity.RESULT_OK, shadowOf(again).getResultIntent());
        AppRun.await(() -> main.home.isVisible());
    }

    @Test
    public void currentPackageShowsItsUnitsAndLessonCards() {
        StudyListAct list = lessons("13800000001");
        // Two units appear both in the lesson list and in the unit strip, and the strip stays
        // hidden until daohang is tapped.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.Lessionlist)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.Unitlist)).getAdapter().getItemCount());
        assertEquals("自然拼读 Level 1", text(list, R.id.change));
        assertEquals("5", text(list, R.id.xx_num));
        assertEquals(View.VISIBLE, list.findViewById(R.id.location_L).getVisibility());
        RecyclerView unit2 = row(list, R.id.Lessionlist, 1).findViewById(R.id.lessionlist);
        assertEquals(5, unit2.getAdapter().getItemCount());
        // finished, current (selected), locked
        assertEquals(R.id.nomal_lession, shown(card(list, 0, 0)));
        assertEquals(View.VISIBLE, card(list, 0, 0).findViewById(R.id.flaw_L).getVisibility());
        assertEquals(R.id.select_lession, shown(card(list, 1, 0)));
        assertEquals(R.id.lock_lession, shown(card(list, 1, 1)));

        // unit strip toggles
        assertEquals(View.GONE, list.findViewById(R.id.list_R).getVisibility());
        assertTrue(((ImageView) list.findViewById(R.id.daohang)).getDrawable() != null);
        list.findViewById(R.id.daohang).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_R).getVisibility());

        // a locked lesson: the server's message, and the finger goes back to the current lesson
        tap(list, 1, 1);
        // The toast comes from the server's reply, so it is awaited rather than read at once.
        AppRun.await(() -> "请先完成前面的课程".equals(toast()));
        // classiger on the first card of unit 2 marks the current lesson again after the refused
        // tap.
        assertEquals(View.VISIBLE, card(list, 1, 0).findViewById(R.id.classiger).getVisibility());
    }

    @Test
    public void finishedPackageOpensItsNextLevelInPlace() {
        // This account's package is finished, so its list ends with an extra row offering the next
        // level.
        StudyListAct list = lessons("13800000004");
        RecyclerView units = list.findViewById(R.id.Lessionlist);
        // Two unit rows plus the next-level row at position 2.
        assertEquals(3, units.getAdapter().getItemCount());
        View next = row(list, R.id.Lessionlist, 2);
        assertEquals("自然拼读 Level 2", text(next, R.id.nexttext));
        // The next level replaces the package in the same screen, and the title changes once its
        // reply is bound.
        next.findViewById(R.id.next_L).performClick();
        AppRun.await(() -> "自然拼读 Level 2".equals(text(list, R.id.change)));
        // the list shows the next level's one unit, not the finished package's two
        assertEquals(1, units.getAdapter().getItemCount());
    }

    @Test
    public void classInLessonsAwayFromTheCurrentOneShowTheirClassTime() {
        StudyListAct list = lessons("13800000001");
        // Unit 2, lesson 4 is bound directly because only its layout is read. The same card must
        // show its class-time line whether reached from the classroom or from the chooser.
        View classIn = boundCard(list, 1, 3);
        assertEquals(R.id.nomal_lession, shown(classIn));
        assertEquals(View.VISIBLE, classIn.findViewById(R.id.nomalzhibo_L).getVisibility());
        assertFalse(text(classIn, R.id.nomalzhibo_content).isEmpty());

        // the same package opened from the chooser
        list.findViewById(R.id.change_L).performClick();
        StudyChoiceAct choice = open(StudyChoiceAct.class);
        RecyclerView packages = choice.findViewById(R.id.courselist);
        // jingpintext switches the chooser to the tab that holds this package, and the wait is for
        // its two packages.
        choice.findViewById(R.id.jingpintext).performClick();
        AppRun.await(() -> packages.getAdapter().getItemCount() == 2);
        // Row 0 of that tab is the same package as the classroom's current one.
        row(choice, R.id.courselist, 0).findViewById(R.id.item_image).performClick();
        StudyListAct same = loaded(open(StudyListAct.class));
        View chosen = boundCard(same, 1, 3);
        assertEquals(R.id.nomal_lession, shown(chosen));
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.nomalzhibo_L).getVisibility());
    }

    @Test
    public void trialPackageHidesLocateBookAndClockIn() {
        StudyListAct list = lessons("13800000002");
        assertEquals("英语体验课", text(list, R.id.change));
        // A trial package hides locate, book and clock-in, so lessons does not wait for a prompt
        // here.
        assertEquals(View.GONE, list.findViewById(R.id.location_L).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.zhibo).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.dakai).getVisibility());
    }

    @Test
    public void switchPackageListsBothTabsAndOpensTheChosenOne() {
        StudyListAct list = lessons("13800000001");
        list.findViewById(R.id.change_L).performClick();
        // Changing package finishes the list and starts the chooser.
        assertTrue(list.isFinishing());
        StudyChoiceAct choice = open(StudyChoiceAct.class);
        RecyclerView packages = choice.findViewById(R.id.courselist);
        // The first tab is awaited before switching. Both tabs list two packages for this account,
        // and each tab's content is awaited after its click.
        AppRun.await(() -> packages.getAdapter().getItemCount() == 2);
        choice.findViewById(R.id.jingpintext).performClick();
        AppRun.await(() -> packages.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, choice.findViewById(R.id.null_image).getVisibility());
        // Row 1 of the second tab opens package 102, which reaches the list as the couseid extra.
        row(choice, R.id.courselist, 1).findViewById(R.id.item_image).performClick();
        StudyListAct other = loaded(open(StudyListAct.class));
        assertEquals(102, other.getIntent().getIntExtra("couseid", 0));
        assertEquals("自然拼读 Level 2", text(other, R.id.change));

        // a lesson of a package not bought: the "go activate" dialog, which leads to the VIP page
        Dialog activate = tapForDialog(other, 0, 1);
        assertEquals(other.getString(R.string.gokaitong_text), text(activate, R.id.submit));
        activate.findViewById(R.id.submit).performClick();
        // The dialog's submit opens the web screen on the VIP purchase URL.
        assertEquals(Contants.BuyVIP, started(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void newUserWithoutPackagesGetsAnEmptyChooser() {
        // An account with no packages is sent from the hub straight to the chooser, not to a
        // lesson list.
        StudyChoiceAct choice = enterClassroom(centre("13800000099"), StudyChoiceAct.class);
        // null_image turns visible once the empty reply has been handled.
        AppRun.await(() -> choice.findViewById(R.id.null_image).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) choice.findViewById(R.id.courselist)).getAdapter().getItemCount());
    }

    @Test
    public void lessonCardRepliesEachOpenWhatTheServerSays() {
        StudyListAct list = lessons("13800000001");
        // ClassIn class tomorrow: class-time notice
        Dialog notice = tapForDialog(list, 1, 3);
        assertEquals(list.getString(R.string.zhibostart_text), text(notice, R.id.title));
        // ClassIn class in ten minutes: "go load" leads to the ClassIn app's store page
        Dialog load = tapForDialog(list, 1, 4);
        assertEquals(list.getString(R.string.go_load), text(load, R.id.submit));
        load.findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=cn.eeo.classin", shadowOf(list).getNextStartedActivity().getDataString());
        // the current lesson opens its steps
        tap(list, 1, 0);
        // A positive id extra is the lesson handed to the steps screen.
        assertTrue(started(StudyDetailsAct.class).getIntExtra("id", 0) > 0);

        // live class of a booked package under way: nothing; ClassIn class under way: the ClassIn app
        list.findViewById(R.id.change_L).performClick();
        StudyChoiceAct choice = open(StudyChoiceAct.class);
        RecyclerView packages = choice.findViewById(R.id.courselist);
        AppRun.await(() -> packages.getAdapter().getItemCount() == 2);
        // Row 0 of the default tab is the booked package used for the under-way cases.
        row(choice, R.id.courselist, 0).findViewById(R.id.item_image).performClick();
        StudyListAct songs = loaded(open(StudyListAct.class));
        tap(songs, 0, 3);
        AppRun.await(() -> shadowOf(songs).peekNextStartedActivity() != null);
        assertEquals("market://details?id=cn.eeo.classin", shadowOf(songs).getNextStartedActivity().getDataString());
        // Remembered so that the end can show the tap on the live class raised no new dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        tap(songs, 0, 2);
        // Half a second of real time lets any reply to the tap arrive before checking that the tap
        // started nothing.
        long end = System.currentTimeMillis() + 500;
        AppRun.await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(songs).peekNextStartedActivity());
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiredLessonHoursGiveTheirMessage() {
        // This account's lesson hours have run out, so tapping the first card gets the server's
        // message and starts nothing.
        StudyListAct list = lessons("13800000003");
        tap(list, 0, 0);
        AppRun.await(() -> "您的课时已过期".equals(toast()));
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    @Test
    public void liveClassBooksFromItsCardAndTheBookButton() {
        StudyListAct list = lessons("13800000001");
        // Lesson 3 of unit 2 is a live class not yet booked, and its dialog's goback button leads
        // to the booking page.
        Dialog book = tapForDialog(list, 1, 2);
        assertEquals(list.getString(R.string.bookgotolession_text), text(book, R.id.goback));
        book.findViewById(R.id.goback).performClick();
        String url = started(WebviewActivity.class).getStringExtra("url");
        // The booking URL is built on the server base with the current package id 101.
        assertEquals(TestApp.SERVER.baseUrl() + "web/liveBook?packageId=101", url);
        // booked now: the card tells so
        Dialog booked = tapForDialog(list, 1, 2);
        assertTrue(text(booked, R.id.content).startsWith("预约成功"));

        // The zhibo button on the list opens the same booking URL in a web screen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.zhibo).getVisibility());
        list.findViewById(R.id.zhibo).performClick();
        WebviewActivity page = open(WebviewActivity.class);
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void treasureBoxOpensWhenItsUnitIsDone() {
        StudyListAct list = lessons("13800000001");
        // Captured before tapping unit 1's closed box, so the stars dialog can be told from
        // earlier ones.
        Dialog before = ShadowDialog.getLatestDialog();
        View unit1 = row(list, R.id.Lessionlist, 0);
        unit1.findViewById(R.id.colsebaoxiang_image).performClick();
        Dialog stars = awaitDialog(before);
        // getstars_text is formatted with 5, the stars this box gives, and the box image then
        // switches to open.
        assertEquals(list.getString(R.string.getstars_text, 5), text(stars, R.id.content));
        assertEquals(View.VISIBLE, unit1.findViewById(R.id.openbaoxiang_image).getVisibility());

        // Unit 2 is not finished, so its box only gives the server's refusal toast.
        row(list, R.id.Lessionlist, 1).findViewById(R.id.colsebaoxiang_image).performClick();
        AppRun.await(() -> "完成本单元全部课程后才能打开宝箱哦".equals(toast()));
    }

    @Test
    public void dailyClockInPromptOpensThePageOncePerDay() throws Exception {
        StudyListAct list = lessons("13800000001");
        // lessons already waited for the clock-in prompt, so that prompt is the latest dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.daka1_text), text(prompt, R.id.content));
        prompt.findViewById(R.id.goback).performClick();
        WebviewActivity page = open(WebviewActivity.class);
        // The clock-in page URL ends with package 101 followed by showConsole=1.
        assertEquals(Contants.DaKaUrl + "101&showConsole=1", shadowOf(web(page)).getLastLoadedUrl());
        // the page's button: it clocks in with the token the JS bridge hands it
        pageStarted(page);
        WebviewActivity.AndroidtoJs bridge = (WebviewActivity.AndroidtoJs) js(page);
        // GetToken returns JSON whose token field the page sends back with its clock-in request.
        String token = new org.json.JSONObject(bridge.GetToken()).getString("token");
        assertTrue(get("web/clockIn/done?packageId=101&token=" + token).contains("打卡成功"));

        // Opening the classroom again the same day shows the done text, and the clock-in button
        // still opens the page.
        StudyListAct again = lessons("13800000001");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.daka2_text), text(done, R.id.content));
        again.findViewById(R.id.dakai).performClick();
        assertEquals(Contants.DaKaUrl + "101&showConsole=1", started(WebviewActivity.class).getStringExtra("url"));
    }

    /** The current lesson's steps, opened from its card. */
    private ActivityController<StudyDetailsAct> steps() {
        StudyListAct list = lessons("13800000001");
        tap(list, 1, 0);
        // The details screen is built from the intent that the card tap queued, so its lifecycle
        // can be driven with pause and resume.
        ActivityController<StudyDetailsAct> details = Robolectric.buildActivity(StudyDetailsAct.class, started(StudyDetailsAct.class)).setup();
        // Five rows: the header plus four steps.
        AppRun.await(() -> ((RecyclerView) details.get().findViewById(R.id.huanjielist)).getAdapter().getItemCount() == 5);
        return details;
    }

    /** Taps a step (the list's first row is its header) and answers the camera and microphone prompt. */
    private static void enterStep(StudyDetailsAct details, int step, boolean grant) {
        // Row step + 1 is used because row 0 is the header. Step 1 is the second row and loads
        // lessonNode 2.
        View item = row(details, R.id.huanjielist, step + 1);
        // Remembered so that the wait below ends only on a new permission request raised by this
        // tap.
        Object asked = shadowOf(details).getLastRequestedPermission();
        item.findViewById(R.id.name_L).performClick();
        AppRun.await(() -> shadowOf(details).getLastRequestedPermission() != asked);
        // Removes any start the tap queued, so later checks see only what the permission answer
        // starts.
        shadowOf(details).getNextStartedActivity();
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Answers request 1000 for camera and microphone with the same result for both, as the
        // system prompt would return it.
        details.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{result, result});
    }

    @Test
    public void lessonStepsOpenTheClassroomAndFinishedOnesTheReport() throws Exception {
        ActivityController<StudyDetailsAct> screen = steps();
        StudyDetailsAct details = screen.get();
        assertEquals("Numbers", text(details, R.id.title));
        // The total is 3 before any step is done. Finishing step 1 with 2 stars below raises it to
        // 5.
        assertEquals("3", text(details, R.id.xx_num));
        // Row 3 is step 2, which is locked while step 1 is not done.
        assertEquals(View.VISIBLE, row(details, R.id.huanjielist, 3).findViewById(R.id.lock_R).getVisibility());
        // The lesson's id, which every classroom and finish URL carries as makeId.
        int makeId = details.getIntent().getIntExtra("id", 0);

        // a locked step: the server's message
        row(details, R.id.huanjielist, 4).findViewById(R.id.name_L).performClick();
        AppRun.await(() -> "请先完成上一个环节".equals(toast()));
        // camera or microphone refused: nothing opens
        enterStep(details, 1, false);
        assertNull(shadowOf(details).peekNextStartedActivity());

        enterStep(details, 1, true);
        ClassWebviewActivity classroom = open(ClassWebviewActivity.class);
        // Step 1 loads lessonNode 2, so a step's node is its index plus one.
        String url = TestApp.SERVER.baseUrl() + "classroom/lesson?makeId=" + makeId + "&lessonNode=2";
        assertEquals(url, shadowOf(web(classroom)).getLastLoadedUrl());
        // Entering a step sets ShowPop to 1, and @After resets it.
        assertEquals(1, Contants.ShowPop);
        pageStarted(classroom);
        // The bridge hands the page the sign-in token saved under save_token.
        assertTrue(((ClassWebviewActivity.AndroidtoJs) js(classroom)).GetToken().contains(SharedPreferencesUtil.getString(details, "save_token", "-")));
        // the classroom finishes the step, then its page closes the classroom
        get("classroom/finish?makeId=" + makeId + "&lessonNode=2&stars=2");
        ((ClassWebviewActivity.AndroidtoJs) js(classroom)).CloseWebView();
        assertTrue(classroom.isFinishing());
        // The screen reloads its steps on pause and resume, and the total grows from 3 to 5 with
        // the 2 stars just earned.
        screen.pause().resume();
        AppRun.await(() -> "5".equals(text(details, R.id.xx_num)));

        // a finished step opens its report
        row(details, R.id.huanjielist, 1).findViewById(R.id.name_L).performClick();
        Intent report = started(WebviewActivity.class);
        assertEquals(Contants.StudyReport, report.getStringExtra("url"));
        // The report is started with the shared report URL and the lesson id as extras.
        assertEquals(makeId, report.getIntExtra("id", 0));
    }

    @Test
    public void lastStepOfTheClassroomLeadsToTheLessonReport() throws Exception {
        ActivityController<StudyDetailsAct> screen = steps();
        StudyDetailsAct details = screen.get();
        int makeId = details.getIntent().getIntExtra("id", 0);
        // Finishes nodes 2 and 3 with 3 stars each, so after the reload below the total is 3 + 3 +
        // 3 = 9.
        for (int node = 2; node <= 3; node++) {
            get("classroom/finish?makeId=" + makeId + "&lessonNode=" + node + "&stars=3");
        }
        screen.pause().resume();
        AppRun.await(() -> "9".equals(text(details, R.id.xx_num)));
        // Step 3 is node 4, the last one. It is finished on the server before the page closes to
        // the report.
        enterStep(details, 3, true);
        ClassWebviewActivity classroom = open(ClassWebviewActivity.class);
        get("classroom/finish?makeId=" + makeId + "&lessonNode=4&stars=3");
        ((ClassWebviewActivity.AndroidtoJs) js(classroom)).CloseWebViewToStudy(makeId);
        assertTrue(classroom.isFinishing());
        // Closing to the report sets voiceflag, which @After clears.
        assertTrue(Contants.voiceflag);
        WebviewActivity report = open(WebviewActivity.class);
        // The report screen loads the plain StudyReport URL and passes the lesson id through its
        // bridge's getReportId.
        assertEquals(Contants.StudyReport, shadowOf(web(report)).getLastLoadedUrl());
        WebviewActivity.AndroidtoJs bridge = (WebviewActivity.AndroidtoJs) js(report);
        assertEquals(makeId, bridge.getReportId());
    }
}
