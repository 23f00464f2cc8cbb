/*
 * Robolectric tests of the my-centre tab of MainActivity and of the teacher screen it opens. Each
 * test signs in by phone number and opens the tab through openCentre, then reads views through
 * centre(), which limits lookups to the MyCenterFragment's own view. Loads are asynchronous, so
 * results are awaited with AppRun.await rather than asserted straight after a click. Dialogs,
 * toasts and the clipboard are read through Robolectric shadows. Activities a click would start
 * are only recorded, so the test builds the next screen itself from the recorded intent.
 */
package com.evnetro.project.Fragment;

import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnetro.project.Activity.PersonInformation.PersonTeacherActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My centre (tab 2 of MainActivity): summary, lesson-hour popup, student id, customer service, my teacher. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterJobsTest {

    /** Signs in as the login screens do, opens MainActivity as they do, waits for its user refresh, then taps tab 2. */
    public static MainActivity openCentre(String phone) {
        AppRun.signIn(phone);
        Context app = RuntimeEnvironment.getApplication();
        // The activity is built from an explicit Intent and taken through setup(), which runs
        // create, start and resume, so its startup sees the session that signIn has just stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The stored "user" bean gaining an englishName is how the test sees that MainActivity's
        // own user refresh has finished before the tab is opened.
        AppRun.await(() -> ((UserSession) SharedPreferencesUtil.getBean(app, "user")).englishName != null);
        // home_3 is looked up on the activity, not through centre(), because the my-centre tab
        // only exists once this click shows it.
        main.findViewById(R.id.home_3).performClick();
        // A non-empty student-id field marks that the centre has filled its views, so every test
        // that starts with openCentre can read them at once.
        AppRun.await(() -> text(centre(main), R.id.usernum).length() > 0);
        return main;
    }

    /** The my-centre tab's own views (the home tab has views with the same ids). */
    public static View centre(MainActivity main) {
        // Runs pending main-thread work, such as a fragment transaction queued by a tab click, so
        // that the fragment and its view exist before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // Scans the fragments the activity's manager holds and returns the view of the first
        // MyCenterFragment. main.findViewById would instead give whichever view with the id it
        // meets first.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCenterFragment) {
                return f.getView();
            }
        }
        // Reached when the tab was never opened, so the test fails here with a clear message
        // rather than on a null view.
        throw new AssertionError("no my-centre tab");
    }

    static String clipboard(Context context) {
        // Reads the text of the first item of the primary clip. If nothing has been copied,
        // getPrimaryClip gives null and this throws, which fails the test.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void centreShowsBadgeCountsAndStudentIdOfActiveMember() {
        // Phone 13800000001 is the member case: the test expects student id 1001, the name Tom,
        // the VIP badge, the chaxun hour button shown, and a channel name.
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        assertEquals("学员ID：1001", text(c, R.id.usernum));
        assertEquals("Tom", text(c, R.id.username));
        assertEquals(View.VISIBLE, c.findViewById(R.id.usertype).getVisibility());
        assertEquals("VIP 2", text(c, R.id.usertypetext));
        assertEquals("355", text(c, R.id.lesson_num));
        assertEquals("5", text(c, R.id.ed_lesson_num));
        assertEquals(View.VISIBLE, c.findViewById(R.id.chaxun).getVisibility());
        assertEquals("阳光教育", text(c, R.id.channelname));
    }

    @Test
    public void centreOfNonMemberHidesBadgeHourButtonAndChannel() {
        // Phone 13800000002 is the non-member case: the badge, the chaxun button and the channel
        // row are all GONE, and the lesson count reads 0.
        MainActivity main = openCentre("13800000002");
        View c = centre(main);
        assertEquals("学员ID：1002", text(c, R.id.usernum));
        assertEquals(View.GONE, c.findViewById(R.id.usertype).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.chaxun).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.channel_L).getVisibility());
        assertEquals("0", text(c, R.id.lesson_num));
    }

    @Test
    public void offlineTabShowsRetryPanelThatLoadsOnceBackOnline() {
        // openCentre is not used here because it waits for the student id to appear after the tab
        // opens, and the offline case never gets that far.
        AppRun.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) main.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active NetworkInfo is kept before it is cleared so that the same object can be
        // restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network set, the tab takes its offline path when it loads.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.home_3).performClick();
        View c = centre(main);
        // The test waits for the retry panel Neterr_R and then expects the scroll content hidden,
        // so the two views show in turn, never together.
        AppRun.await(() -> c.findViewById(R.id.Neterr_R).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.scroll).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network is restored, clicking fresh must hide the panel at once, which is
        // asserted with no wait. The student id only arrives after the reload, so that check is
        // awaited.
        c.findViewById(R.id.fresh).performClick();
        assertEquals(View.GONE, c.findViewById(R.id.Neterr_R).getVisibility());
        AppRun.await(() -> text(c, R.id.usernum).equals("学员ID：1001"));
    }

    @Test
    public void offlinePullToRefreshEnds() {
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        // The network is cut only after the centre has loaded, so this exercises the
        // pull-to-refresh path rather than the first load.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SmartRefreshLayout pull = c.findViewById(R.id.refreshlayout);
        pull.autoRefresh();
        // Three seconds of main-looper time lets the refresh run and its failure be handled. The
        // layout must then be back in RefreshState.None, meaning the spinner has stopped, with the
        // retry panel shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, c.findViewById(R.id.Neterr_R).getVisibility());
        assertEquals(RefreshState.None, pull.getState());
    }

    @Test
    public void afterCardRedemptionCountRunsUpToHoursOnce() {
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        // Contants.ShowbuyAnimal is a static flag. Setting it, leaving for home_1 and coming back
        // to home_3 makes the centre show again and act on the flag.
        Contants.ShowbuyAnimal = true;
        main.findViewById(R.id.home_1).performClick();
        main.findViewById(R.id.home_3).performClick();
        View gif = c.findViewById(R.id.timereturn);
        AppRun.await(() -> gif.getVisibility() == View.VISIBLE);
        // The flag must already be false once the gif is showing, so the count runs a single time
        // for each setting of the flag.
        assertFalse(Contants.ShowbuyAnimal);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the count ends at "20". This is the same remaining-hours figure the
        // hour popup shows for this user, even though the summary first showed 355.
        assertEquals("20", text(c, R.id.lesson_num));
        AppRun.await(() -> gif.getVisibility() == View.GONE);
    }

    @Test
    public void hourPopupShowsUsedAndLeftHours() {
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        c.findViewById(R.id.chaxun).performClick();
        // The popup appears only after an asynchronous step, so the test waits until the latest
        // dialog exists and is showing.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我的课时", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The content puts used and left hours on two lines: for this user, 2 used and 20 left.
        assertEquals("已使用课时：2\n剩余课时：20", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.goback).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyPutsStudentIdOnClipboard() {
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        c.findViewById(R.id.copy).performClick();
        // The clipboard receives the whole label text, including the "学员ID：" prefix, not just the
        // number 1001.
        assertEquals("学员ID：1001", clipboard(main));
        assertEquals("复制成功", toast());
    }

    @Test
    public void customerServiceDialogOpensAndCloses() {
        // The non-member is used here, so opening customer service needs no membership. No wait
        // comes before the check, so the dialog must be showing as soon as the click returns.
        MainActivity main = openCentre("13800000002");
        View c = centre(main);
        c.findViewById(R.id.myKefu_R).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("联系客服", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.goback).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void myTeacherShowsTutorCopiesWechatAndSavesQr() {
        MainActivity main = openCentre("13800000001");
        View c = centre(main);
        c.findViewById(R.id.myTeacher_R).performClick();
        // Robolectric only records the activity a click starts. The test checks the recorded class
        // and then builds the teacher screen by hand from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonTeacherActivity.class.getName(), next.getComponent().getClassName());
        PersonTeacherActivity teacher = Robolectric.buildActivity(PersonTeacherActivity.class, next).setup().get();
        assertEquals(View.GONE, teacher.findViewById(R.id.enter_App).getVisibility());
        // The tutor name loads asynchronously. endsWith lets a label come before the name.
        AppRun.await(() -> text(teacher, R.id.teachername).endsWith("Bella"));

        teacher.findViewById(R.id.CopyEWM).performClick();
        assertEquals("bella_study", clipboard(teacher));
        // The WeChat id is copied even though WeChat cannot be opened. The toast asserted is the
        // not-installed message, since Robolectric's package manager lists no WeChat app.
        assertEquals("请先安装微信", toast());

        View qr = teacher.findViewById(R.id.EWM_image);
        // The long click is tried only after the QR bitmap has loaded, so the test first polls the
        // private field until it is set.
        AppRun.await(() -> hasBitmap(teacher));
        qr.performLongClick();
        // The long click must first request a permission. Robolectric does not answer such
        // requests, so the test calls onRequestPermissionsResult itself, with request code 1000
        // and a grant.
        assertNotNull(shadowOf(teacher).getLastRequestedPermission());
        teacher.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("保存二维码图片到相册？", ((TextView) save.findViewById(R.id.content)).getText().toString());
        // The grant leads to the confirm dialog. Submitting it must both dismiss the dialog and
        // toast 保存成功.
        save.findViewById(R.id.submit).performClick();
        assertFalse(save.isShowing());
        assertEquals("保存成功", toast());
    }

    @Test
    public void deniedStoragePermissionOnlyTellsSo() {
        MainActivity main = openCentre("13800000002");
        View c = centre(main);
        c.findViewById(R.id.myTeacher_R).performClick();
        PersonTeacherActivity teacher = Robolectric.buildActivity(PersonTeacherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.await(() -> text(teacher, R.id.teachername).endsWith("David"));
        // Unlike the granted case, no bitmap wait comes before the long click here. The denied
        // result is expected to end in the Permission Denied toast.
        teacher.findViewById(R.id.EWM_image).performLongClick();
        teacher.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", toast());
    }

    private static boolean hasBitmap(PersonTeacherActivity teacher) {
        try {
            // Reads the private field "bitmap" by reflection. If that field is renamed,
            // NoSuchFieldException is wrapped in an AssertionError and every test using this
            // helper fails.
            java.lang.reflect.Field f = PersonTeacherActivity.class.getDeclaredField("bitmap");
            f.setAccessible(true);
            return f.get(teacher) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
