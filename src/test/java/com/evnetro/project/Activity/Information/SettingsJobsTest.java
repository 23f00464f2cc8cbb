/*
 * Robolectric tests for the settings screens. They cover feedback, password change and creation,
 * the stepwise device check, cache cleaning, the about screen, eye protection with its brightness
 * and reminder service, and the placement test's sound check. main signs in and waits for
 * MainActivity's user refresh, and settings then goes through the my-centre tab to
 * SettingActivity. passwordLogin asks the server whether a password now works. answer feeds
 * permission results into DeivceActivity. ticks and run drive LongRunningService's timer task by
 * hand. setUp clears the process-wide update flag, registers the test sound's media info and
 * collects every MediaPlayer created, so tests can inspect the latest sound.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.AppRun.open;
import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.Settings.DeivceActivity;
import com.evnetro.project.Activity.Information.Settings.ProtecteyeActivity;
import com.evnetro.project.Activity.Information.Settings.SettingCreatPasswordActivity;
import com.evnetro.project.Activity.Information.Settings.SettingPasswordDetailActivity;
import com.evnetro.project.Activity.Information.Settings.SettingUpdatePasswordActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Activity.Reprort.TestLevelActivity;
import com.evnetro.project.Activity.WebViews.DialogWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.DataCleanManager;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

/** Settings jobs: feedback, passwords, device check, cache, about, eye protection and its reminder, placement sound check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in setUp. The last entry is the most recently created player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the update flag is process-wide: no update is known until the home tab's GetAppInstall finds one
        Contants.AppInstallResult = false;
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. sent2 is
        // registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.sent2),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every player the app creates is recorded here, so a test can inspect the one the screen
        // just made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Signs in and starts MainActivity as the login screens do, then waits for its user refresh. */
    private MainActivity main(String phone) {
        AppRun.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // MainActivity refreshes the user after starting. Waiting until the session has an
        // englishName keeps later steps from racing that refresh.
        AppRun.await(() -> ((UserSession) SharedPreferencesUtil.getBean(app, "user")).englishName != null);
        return main;
    }

    /** My-centre tab, then its settings row. */
    private static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.home_3).performClick();
        // The centre tab's views appear after the tab switch, so the test waits for the settings
        // row before clicking it.
        AppRun.await(() -> main.findViewById(R.id.mySetting_R) != null);
        main.findViewById(R.id.mySetting_R).performClick();
        return open(SettingActivity.class);
    }

    private SettingActivity settings(String phone) {
        return settings(main(phone));
    }

    private String str(int id) {
        return app.getString(id);
    }

    private static void type(Activity screen, String password, String repeat) {
        ((EditText) screen.findViewById(R.id.login_password_edittext)).setText(password);
        ((EditText) screen.findViewById(R.id.login_repassword_edittext)).setText(repeat);
    }

    private boolean passwordLogin(String phone, String password) {
        // The password is hashed with the app's MD5 helper, as the login screen would send it.
        // isSuccess then says whether the server accepts it.
        LoginSuccessBean bean = AppRun.<LoginSuccessBean>reply(l -> NetWorkUtil.PasswordLogin(app, phone, HttpUtils.MD5(password), l));
        return bean.isSuccess();
    }

    // ---- feedback ----

    @Test
    public void feedbackIsAcceptedAndScreenCloses() {
        SettingActivity settings = settings("13800000001");
        settings.findViewById(R.id.advice).performClick();
        AdviceActivity advice = open(AdviceActivity.class);
        ((EditText) advice.findViewById(R.id.content)).setText("希望多一些绘本");
        advice.findViewById(R.id.conmit).performClick();
        assertEquals(str(R.string.fankui_success_text), toast());
        assertTrue(advice.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedAndOverlongTextWarned() {
        // The feedback screen is built directly, without a sign-in, to test its local checks.
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        advice.findViewById(R.id.conmit).performClick();
        assertEquals(str(R.string.plase_editfankui_text), toast());
        assertFalse(advice.isFinishing());

        EditText content = advice.findViewById(R.id.content);
        // new char[201] is 201 NUL characters, so the replace yields 201 'a's. The toast is reset
        // after this so that only the warning from the append below is checked.
        content.setText(new String(new char[201]).replace('\0', 'a'));
        ShadowToast.reset();
        content.append("b");
        assertEquals(str(R.string.mostmorecount_text), toast());
        // The append triggers the too-long warning, and the text ends at 200 characters.
        assertEquals(200, content.length());
    }

    // ---- passwords ----

    @Test
    public void changedPasswordIsSentAsMd5AndLeadsToPasswordLogin() {
        SettingActivity settings = settings("13800000001");
        settings.findViewById(R.id.account_manager).performClick();
        SettingUpdatePasswordActivity account = open(SettingUpdatePasswordActivity.class);
        assertEquals("13800000001", text(account, R.id.account_text));
        account.findViewById(R.id.update_R).performClick();
        SettingPasswordDetailActivity detail = open(SettingPasswordDetailActivity.class);
        // Six characters mixing letters and digits pass the screen's check, so the request is
        // sent.
        type(detail, "abc456", "abc456");
        detail.findViewById(R.id.next).performClick();
        // The detail screen finishes only after the server accepts the change.
        AppRun.await(detail::isFinishing);

        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with type 1. The settings and account screens below it are
        // finished too.
        assertEquals(1, login.getIntExtra("type", 0));
        assertTrue(settings.isFinishing() && account.isFinishing());
        // The new password logs in and the old one, abc123, no longer does.
        assertTrue(passwordLogin("13800000001", "abc456"));
        assertFalse(passwordLogin("13800000001", "abc123"));
    }

    @Test
    public void accountWithoutPasswordCreatesOne() {
        MainActivity main = main("13800000002");
        // what the login screen stores when the account check says this number has no password
        SharedPreferencesUtil.putBoolean(app, "password", false);
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.account_manager).performClick();
        SettingCreatPasswordActivity create = open(SettingCreatPasswordActivity.class);
        assertEquals("13800000002", text(create, R.id.account_text));
        type(create, "x1y2z3", "x1y2z3");
        create.findViewById(R.id.next).performClick();
        AppRun.await(create::isFinishing);
        // Creating the password sets the stored "password" flag back to true.
        assertTrue(SharedPreferencesUtil.getBoolean(app, "password", false));
        assertTrue(passwordLogin("13800000002", "x1y2z3"));
    }

    @Test
    public void badOrMismatchedPasswordsAreRefusedWithoutSending() {
        AppRun.signIn("13800000001");
        SettingPasswordDetailActivity detail = Robolectric.buildActivity(SettingPasswordDetailActivity.class).setup().get();
        // Each row is password, repeat, expected reason. A mismatched repeat gets its own message.
        // Letters only, digits only, 4 characters and 11 characters all get the format message,
        // while 6 mixed characters passed in the test above.
        String[][] cases = {
                {"abc456", "abc457", str(R.string.editpasssure_err_text)},
                {"abcdef", "abcdef", str(R.string.editpasserr_text)},
                {"123456", "123456", str(R.string.editpasserr_text)},
                {"ab12", "ab12", str(R.string.editpasserr_text)},
                {"abc4567890x", "abc4567890x", str(R.string.editpasserr_text)},
        };
        for (String[] c : cases) {
            type(detail, c[0], c[1]);
            detail.findViewById(R.id.next).performClick();
            // The pair is used as the failure message, so a failing case is named.
            assertEquals(c[0] + "/" + c[1], c[2], text(detail, R.id.reason));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.reason).getVisibility());
        }
        SharedPreferencesUtil.putBoolean(app, "password", false);
        SettingCreatPasswordActivity create = Robolectric.buildActivity(SettingCreatPasswordActivity.class).setup().get();
        type(create, "abc456", "abc457");
        create.findViewById(R.id.next).performClick();
        assertEquals(str(R.string.editpasssure_err_text), text(create, R.id.reason));

        // Idling a second lets any delayed finish or request land. Neither screen closes, the flag
        // stays false and the old password still works, so nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(detail.isFinishing() || create.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean(app, "password", true));
        assertTrue(passwordLogin("13800000001", "abc123"));
    }

    // ---- device check ----

    /** Answers the permission request the screen made last, checking its code. */
    private static void answer(DeivceActivity device, int code, boolean grant) {
        PermissionsRequest request = shadowOf(device).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission receives the same result. A grant is also recorded on the
        // application shadow, so later permission checks agree with the callback.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Robolectric does not call the result callback itself, so it is invoked directly with the
        // request's own code.
        device.onRequestPermissionsResult(code, request.requestedPermissions, results);
    }

    private static android.webkit.WebView courseware(DeivceActivity device) {
        // lession_web is a container whose first child is the courseware WebView.
        return (android.webkit.WebView) ((ViewGroup) device.findViewById(R.id.lession_web)).getChildAt(0);
    }

    @Test
    public void deviceCheckPassesEveryStep() {
        SettingActivity settings = settings("13800000002");
        settings.findViewById(R.id.deivce_test).performClick();
        DeivceActivity device = open(DeivceActivity.class);
        // The check runs in order: code 1000 network, then 2000 camera, then 4000 microphone, then
        // 3000 speaker. Each step's result must appear before the next request is answered.
        device.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, device.findViewById(R.id.check_L).getVisibility());
        answer(device, 1000, true);
        assertEquals(str(R.string.netlink_nomal_text), text(device, R.id.netname));
        answer(device, 2000, true);
        assertEquals(View.VISIBLE, device.findViewById(R.id.View_L).getVisibility());
        device.findViewById(R.id.haveView).performClick();
        assertEquals(str(R.string.camara_nomal_text), text(device, R.id.cameratext));
        answer(device, 4000, true);
        assertEquals(View.VISIBLE, device.findViewById(R.id.mak_L).getVisibility());
        device.findViewById(R.id.have).performClick();
        assertEquals(str(R.string.maik_nomal_text), text(device, R.id.makname));
        answer(device, 3000, true);
        // The speaker step creates a new player for sent2 and starts it.
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.sent2, sound.getSourceResId());
        assertTrue(sound.isReallyPlaying());
        // Confirming that the sound was heard stops playback.
        device.findViewById(R.id.havevoice).performClick();
        assertFalse(sound.isReallyPlaying());
        assertEquals(str(R.string.yangshengqi_nomal_text), text(device, R.id.voicename));
        // The final step loads DeviceUrl in the courseware view. Marking it normal shows success_L
        // and keeps the failure panel hidden.
        assertEquals(Contants.DeviceUrl, shadowOf(courseware(device)).getLastLoadedUrl());
        device.findViewById(R.id.nomal).performClick();
        assertEquals(str(R.string.kejianjianrong_nomal_text), text(device, R.id.lessonname));
        assertEquals(View.VISIBLE, device.findViewById(R.id.success_L).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.diserr_L).getVisibility());
    }

    @Test
    public void deviceCheckReportsEachFailureAndRetests() {
        DeivceActivity device = Robolectric.buildActivity(DeivceActivity.class).setup().get();
        // A null active network makes the network step fail, even apart from the denied
        // permission.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        device.findViewById(R.id.start).performClick();
        answer(device, 1000, false);
        assertEquals(View.VISIBLE, device.findViewById(R.id.device_errtext).getVisibility());

        // The network failure opens a dialog titled with the network-test text and carrying the
        // retry advice.
        Dialog net = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.netlink_test_text), ((TextView) net.findViewById(R.id.title)).getText().toString());
        assertEquals(str(R.string.netlink_errplase_text), ((TextView) net.findViewById(R.id.content)).getText().toString());
        assertEquals(str(R.string.netlink_err_text), text(device, R.id.netname));
        net.findViewById(R.id.goback).performClick();

        answer(device, 2000, false);
        device.findViewById(R.id.noView).performClick();
        Dialog camera = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.carmra_err_title_text), ((TextView) camera.findViewById(R.id.title)).getText().toString());
        camera.findViewById(R.id.goback).performClick();
        assertEquals(View.VISIBLE, device.findViewById(R.id.err_camera_text).getVisibility());

        // The microphone permission is granted, but answering no still records a microphone
        // failure.
        answer(device, 4000, true);
        device.findViewById(R.id.no).performClick();
        assertEquals(str(R.string.maik_err_text), text(device, R.id.makname));
        assertEquals(View.VISIBLE, device.findViewById(R.id.err_mark_text).getVisibility());
        answer(device, 3000, true);
        device.findViewById(R.id.novoice).performClick();
        assertEquals(View.VISIBLE, device.findViewById(R.id.voice_err_text).getVisibility());
        // disnomal marks the courseware as incompatible, which shows diserr_L instead of
        // success_L.
        device.findViewById(R.id.disnomal).performClick();
        assertEquals(View.VISIBLE, device.findViewById(R.id.diserr_L).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.success_L).getVisibility());

        device.findViewById(R.id.err_mark_text).performClick();
        // Tapping the microphone failure opens the system's app-details settings for this package.
        Intent appSettings = shadowOf(device).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.getDataString());

        device.findViewById(R.id.err_text).performClick();
        assertEquals(View.GONE, device.findViewById(R.id.diserr_L).getVisibility());
        // Retesting hides the failure panel and starts again from the network request, code 1000.
        assertEquals(1000, shadowOf(device).getLastRequestedPermission().requestCode);
    }

    // ---- cache ----

    @Test
    public void cleanEmptiesCacheShownBeforeAndAfter() throws Exception {
        SettingActivity settings = settings("13800000001");
        // With storage mounted, getExternalCacheDir returns a directory, and its files count
        // toward the total.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sub = new File(settings.getCacheDir(), "img");
        sub.mkdirs();
        // Writes 1 MiB into an internal cache subfolder and 1 MiB into the external cache, for 2
        // MiB in all. The pattern allows any two decimals.
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.png"))) {
            out.write(new byte[1024 * 1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(settings.getExternalCacheDir(), "b.png"))) {
            out.write(new byte[1024 * 1024]);
        }
        String before = DataCleanManager.getTotalCacheSize(settings);
        assertTrue(before, before.matches("2\\.\\d\\dM"));
        settings.findViewById(R.id.clean).performClick();
        assertEquals(str(R.string.cleansuccess_text), toast());
        // After cleaning, the total is 0.00M and both files are gone, the subfolder included.
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(settings));
        assertFalse(sub.exists() || new File(settings.getExternalCacheDir(), "b.png").exists());
    }

    @Test
    public void cacheSizePicksItsUnit() {
        // Sizes divide by 1024 per unit: 1536 bytes gives 1.50KB, 5 MiB gives 5.00M, 2 GiB gives
        // 2.00GB. Anything under 1024 bytes is shown as 0.00M.
        assertEquals("0.00M", DataCleanManager.getFormatSize(1023));
        assertEquals("1.50KB", DataCleanManager.getFormatSize(1536));
        assertEquals("5.00M", DataCleanManager.getFormatSize(5 * 1024 * 1024));
        assertEquals("2.00GB", DataCleanManager.getFormatSize(2.0 * 1024 * 1024 * 1024));
    }

    // ---- about ----

    @Test
    public void aboutShowsVersionUpdateAndAgreements() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "0.9.5";
        // Installing version 0.9.5 makes the app older than the server's 1.0.0, so the home tab's
        // check finds an update and shows a dialog at start.
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity main = main("13800000001");
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        // The startup update dialog is dismissed so that it does not cover the settings flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.concel).performClick();

        SettingActivity settings = settings(main);
        settings.findViewById(R.id.information).performClick();
        AboutInformationActivity about = open(AboutInformationActivity.class);
        assertEquals(str(R.string.vision_text) + "V0.9.5", text(about, R.id.version));
        // The update row is visible because the home tab's check set AppInstallResult, which setUp
        // had cleared.
        assertEquals(View.VISIBLE, about.findViewById(R.id.updata_L).getVisibility());
        about.findViewById(R.id.update).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The update dialog's title is built from the newer version, 1.0.0.
        assertEquals(app.getString(R.string.newvision_text, "1.0.0"), ((TextView) update.findViewById(R.id.title)).getText().toString());

        // Each row holds the view to click, the URL the WebviewActivity must receive, and the
        // string resource for its title.
        Object[][] links = {
                {R.id.Agreement_user, Contants.UserAgreement, R.string.yonghuxieyi_text},
                {R.id.Agreement_sec, Contants.UserPirvacy, R.string.yinsixieyi_text},
                {R.id.Agreement_serverce, Contants.CouseSer, R.string.classsever_text},
                {R.id.Vip_serverce, Contants.VIPUrl, R.string.vipsever_text},
        };
        for (Object[] link : links) {
            about.findViewById((Integer) link[0]).performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(link[1], web.getStringExtra("url"));
            assertEquals(str((Integer) link[2]), web.getStringExtra("title"));
        }
    }

    @Test
    public void sameVersionAsServerHidesUpdateRow() {
        MainActivity main = main("13800000001");
        // GetAppInstall found nothing newer: the home tab goes on to its first-run guide
        AppRun.await(() -> main.newsss.getVisibility() == View.VISIBLE);
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.information).performClick();
        AboutInformationActivity about = open(AboutInformationActivity.class);
        // With no version installed by the test the app reports 1.0.0, the same as the server, so
        // the update row is hidden.
        assertEquals(str(R.string.vision_text) + "V1.0.0", text(about, R.id.version));
        assertEquals(View.GONE, about.findViewById(R.id.updata_L).getVisibility());
    }

    // ---- eye protection ----

    private static int icon(RecyclerView list, int position) {
        // getCreatedFromResId tells which mipmap the row's check icon was inflated from, which
        // separates checked from unchecked.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.check)).getDrawable()).getCreatedFromResId();
    }

    private static TimeBean command(Intent service) {
        assertEquals(LongRunningService.class.getName(), service.getComponent().getClassName());
        // The service receives its TimeBean under the "command" extra.
        return (TimeBean) service.getSerializableExtra("command");
    }

    /** The service started last (MainActivity started the reminder service before). */
    private Intent lastStartedService() {
        Intent last = null;
        // The started-service queue is drained and the last entry kept, skipping the services
        // MainActivity started earlier.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void eyeProtectionSetsReminderAndBrightness() {
        SettingActivity settings = settings("13800000001");
        settings.findViewById(R.id.protect_eye).performClick();
        ProtecteyeActivity eye = open(ProtecteyeActivity.class);
        RecyclerView list = eye.findViewById(R.id.time_list);
        // Five choices, with row 2 (45 minutes) checked before any stored choice exists.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("45分钟", ((TextView) row(list, 2).findViewById(R.id.time)).getText().toString());
        assertEquals(R.mipmap.protect_eye_checkiocn, icon(list, 2));
        assertEquals(R.mipmap.protect_eye_uncheckiocn, icon(list, 1));

        row(list, 1).findViewById(R.id.check).performClick();
        // The row's position is stored under "time", and the service is sent a TimeBean with flag
        // 0 and that same position.
        assertEquals(1, SharedPreferencesUtil.getInt(app, "time", 0));
        TimeBean sent = command(lastStartedService());
        assertEquals(0, sent.getFlag());
        assertEquals(1, sent.getTime());
        assertEquals(R.mipmap.protect_eye_checkiocn, icon(list, 1));
        assertEquals(R.mipmap.protect_eye_uncheckiocn, icon(list, 2));

        SeekBar seek = eye.findViewById(R.id.myseek);
        seek.setProgress(60);
        // The screen adjusts the progress it is given: 60 ends at 50 here, and 30 ends at 25 in
        // the next test. The adjusted value is what gets stored.
        assertEquals(50, seek.getProgress());
        assertEquals(50, SharedPreferencesUtil.getInt(app, "light", 0));
        // 50% of 255 is 127.5, which becomes 127 both in the system brightness setting and in the
        // window's brightness of 127/255.
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(127 / 255f, eye.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void storedChoicesReturnAndBrightnessWithoutGrantAsksForIt() {
        // Stored choices from an earlier run: row 3 must come back checked and the seek bar at 75.
        SharedPreferencesUtil.putInt(app, "time", 3);
        SharedPreferencesUtil.putInt(app, "light", 75);
        ProtecteyeActivity eye = Robolectric.buildActivity(ProtecteyeActivity.class).setup().get();
        RecyclerView list = eye.findViewById(R.id.time_list);
        assertEquals(R.mipmap.protect_eye_checkiocn, icon(list, 3));
        assertEquals(R.mipmap.protect_eye_uncheckiocn, icon(list, 2));
        SeekBar seek = eye.findViewById(R.id.myseek);
        assertEquals(75, seek.getProgress());

        // An errored WRITE_SETTINGS app-op means the app may not write system settings, so the
        // screen has to ask for that right.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        int before = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        seek.setProgress(30);
        // The adjusted value 25 is stored even though system brightness cannot be written.
        assertEquals(25, SharedPreferencesUtil.getInt(app, "light", 0));
        Intent grant = shadowOf(eye).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        // The system brightness is left as it was before the change.
        assertEquals(before, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    // ---- eye-rest reminder ----

    /** The service's one-second task; the test stops its timer and ticks it itself. Returns it with the ticks already counted. */
    private static TimerTask ticks(LongRunningService service, int[] counted) throws Exception {
        // mTask is read by reflection before StopTime cancels the timer. The 50 ms sleep lets any
        // tick already running finish. time then gives the ticks already counted, so callers can
        // subtract them.
        Field task = LongRunningService.class.getDeclaredField("mTask");
        task.setAccessible(true);
        TimerTask tick = (TimerTask) task.get(service);
        service.StopTime();
        Thread.sleep(50);
        Field time = LongRunningService.class.getDeclaredField("time");
        time.setAccessible(true);
        counted[0] = time.getInt(service);
        return tick;
    }

    private static Intent run(TimerTask tick, int times) {
        for (int i = 0; i < times; i++) {
            // Ticks run on the test thread, one call per second of service time.
            tick.run();
        }
        // Anything the ticks posted to the main thread runs here. The method then returns the next
        // activity started, or null if none was.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reminderOpensAfter45MinutesAndRestartsWhenClosed() throws Exception {
        MainActivity main = main("13800000001");
        Intent start = shadowOf(main).getNextStartedService();
        // MainActivity starts several services, and only the reminder service's intent is wanted.
        while (!start.getComponent().getClassName().equals(LongRunningService.class.getName())) {
            start = shadowOf(main).getNextStartedService();
        }
        // The initial command carries time 0.
        assertEquals(0, command(start).getTime());
        // Activities MainActivity already started are drained, so run returns only the reminder.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens are not this job's
        }
        LongRunningService service = Robolectric.buildService(LongRunningService.class, start).create().startCommand(0, 1).get();
        int[] counted = new int[1];
        TimerTask tick = ticks(service, counted);
        // 2699 ticks in all, counting those already run, open nothing. Tick 2700, 45 minutes of
        // one-second ticks, opens the reminder.
        assertNull(run(tick, 2699 - counted[0]));
        Intent reminder = run(tick, 1);
        assertEquals(DialogWebviewActivity.class.getName(), reminder.getComponent().getClassName());
        // The reminder is started from the service, so it carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((reminder.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Contants.LoginCheck, reminder.getStringExtra("url"));

        DialogWebviewActivity rest = Robolectric.buildActivity(DialogWebviewActivity.class, reminder).setup().get();
        assertTrue(rest.getWindow().isFloating());
        assertTrue(((ImageView) rest.findViewById(R.id.image)).getDrawable() != null);
        rest.findViewById(R.id.image).performClick();
        assertTrue(rest.isFinishing());
        // Closing the reminder starts the service again with time 0. The test delivers that
        // command itself, and a new task replaces the old one.
        Intent restart = shadowOf(rest).getNextStartedService();
        assertEquals(0, command(restart).getTime());
        service.onStartCommand(restart, 0, 2);
        TimerTask again = ticks(service, counted);
        assertNotSame(tick, again);
        // The count starts over: again 2699 ticks pass quietly and the 2700th opens the reminder.
        assertNull(run(again, 2699 - counted[0]));
        assertEquals(DialogWebviewActivity.class.getName(), run(again, 1).getComponent().getClassName());
    }

    private Intent reminderEvery(int code) {
        TimeBean bean = new TimeBean();
        bean.setTime(code);
        return new Intent(app, LongRunningService.class).putExtra("command", bean);
    }

    @Test
    public void reminderIgnoresBackAndStaysAwayInBackgroundOrWhenNever() throws Exception {
        DialogWebviewActivity rest = Robolectric.buildActivity(DialogWebviewActivity.class).setup().get();
        rest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back presses do not close the reminder; only its image does.
        assertFalse(rest.isFinishing());

        LongRunningService service = Robolectric.buildService(LongRunningService.class, reminderEvery(2)).create().startCommand(0, 1).get();
        int[] counted = new int[1];
        // With command time 2, 6000 ticks (100 minutes) open nothing.
        assertNull(run(ticks(service, counted), 6000));

        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        // Marking the app's only process as cached makes it look as if it is in the background.
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
        service.onStartCommand(reminderEvery(0), 0, 2);
        TimerTask tick = ticks(service, counted);
        // With time 0, which opened the reminder at tick 2700 in the previous test, the full 2700
        // ticks now open nothing while the app is in the background.
        assertNull(run(tick, 2700 - counted[0]));
    }

    // ---- placement test sound check ----

    @Test
    public void placementSoundCheckPlaysThenOpensTest() {
        TestLevelActivity test = Robolectric.buildActivity(TestLevelActivity.class).setup().get();
        ImageView voice = test.findViewById(R.id.voiceimage);
        // The speaker icon's background is the animation checked against the sound.
        AnimationDrawable speaker = (AnimationDrawable) voice.getBackground();
        // Building the screen created the sent2 player, which is the last one recorded.
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.sent2, sound.getSourceResId());
        voice.performClick();
        assertTrue(speaker.isRunning());
        assertTrue(sound.isReallyPlaying());
        // Two seconds pass the 1000 ms duration registered in setUp, and the animation is stopped
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(speaker.isRunning());

        test.findViewById(R.id.havevoice).performClick();
        Intent web = shadowOf(test).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Contants.TESTURL, web.getStringExtra("url"));
        // Confirming the sound opens the placement test at TESTURL and closes this screen.
        assertTrue(test.isFinishing());
    }

    @Test
    public void noSoundAsksToCheckMuteAndLeavingNeedsConfirmation() {
        TestLevelActivity test = Robolectric.buildActivity(TestLevelActivity.class).setup().get();
        test.findViewById(R.id.novoice).performClick();
        Dialog mute = ShadowDialog.getLatestDialog();
        // The dialog asks the user to check whether the device is muted. Closing it keeps the
        // screen open.
        assertEquals("请检查您的设备当前是否处于静音状态！", ((TextView) mute.findViewById(R.id.content)).getText().toString());
        mute.findViewById(R.id.goback).performClick();
        assertFalse(mute.isShowing());
        assertFalse(test.isFinishing());

        // The back key is consumed and shows a leave dialog instead of closing. Cancelling keeps
        // the screen. Confirming the same dialog from the back button finishes it.
        assertTrue(test.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.concel).performClick();
        assertFalse(test.isFinishing());
        test.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(test.isFinishing());
    }
}
