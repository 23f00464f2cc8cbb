/*
 * Walks the login screens the launcher opens: the agreement prompt, SMS-code login, password
 * login, setting a password while logging in, and an opensdk sign-in reply that leads to phone
 * binding. Each test builds its screens through open, which checks that the queued intent targets
 * the expected class and records the controller. tearDown finishes the activities AppManager
 * tracks and destroys the recorded screens still registered on EventBus. Helpers wait on the test
 * server where they can: phone waits for the account check and enterCode for the code the server
 * issued, while settle waits out a fixed time only where a reply must be shown absent.
 * Controller2.NetFlag is set true before and after each test.
 */
package com.evnetro.project.Activity.Login;

import static com.evnetro.project.AppRun.field;
import static com.evnetro.project.AppRun.started;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.PersonInformation.PersonInformationActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.StartJobsTest;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.HttpUtils;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.Controller2;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.Views.VerifyCodeView;
import com.evnetro.project.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Logging in from the launcher's login screen: agreement, SMS code, password, setting a password, WeChat and binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Shared by the static helpers and set again before each test.
     */
    static Application app;
    /**
     * Every controller that open has built since the last closeAll, in build order.
     */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Controller2.NetFlag = true;
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        closeAll();
        Controller2.NetFlag = true;
    }

    /** Destroys the screens built so far, as Android does with finished ones (LoginActivity leaves EventBus). */
    static void closeAll() {
        for (ActivityController<?> c : built) {
            // Only screens still on EventBus are taken through pause, stop and destroy. The others
            // are dropped from the list with no lifecycle change.
            if (EventBus.getDefault().isRegistered(c.get())) {
                c.pause().stop().destroy();
            }
        }
        // Cleared after the loop, so the next test starts with no recorded screens.
        built.clear();
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails unless the intent queued by the previous step targets cls, so a screen is never
        // built from the wrong start.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Robolectric's setup runs create, start, post-create, resume and visible, giving a fully
        // shown screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    /** The login screen as the launcher opens it on a later start. */
    static LoginActivity login() {
        // With isfrist false the launch counts as a later start, the case that opens
        // LoginActivity. Otherwise open's class check fails.
        SharedPreferencesUtil.putBoolean(app, "isfrist", false);
        return open(StartJobsTest.launch(), LoginActivity.class);
    }

    static void agree(LoginActivity login) {
        // Assumes the agreement dialog is the latest one, as it is right after login() opens the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    /** Types the phone number and waits for the account check it sends. */
    static void phone(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.login_phone_edittext)).setText(phone);
        // Only a number that the device check accepts triggers the account lookup. For any other
        // number there is nothing to wait for, and the wait would not end.
        if (TDevice.isMobileNO1(phone)) {
            // Accountbean becomes non-null once the lookup reply has been stored on the screen.
            AppRun.await(() -> field(login, "Accountbean") != null);
        }
    }

    /** Waits for the SMS code the screen asked for and types it (or a wrong one) into the code boxes. */
    static void enterCode(Activity screen, String phone, boolean right) {
        // The server records the code it sent for each phone, so waiting on it proves the screen
        // asked for one.
        AppRun.await(() -> TestApp.SERVER.smsCode(phone) != null);
        String code = TestApp.SERVER.smsCode(phone);
        // The wrong code is the right one plus one, wrapped at 10000 and zero-padded to four
        // digits: 1234 gives 1235, and 9999 gives 0000. It is typed into child 1 of the code view.
        VerifyCodeView boxes = screen.findViewById(R.id.verify_code_view);
        ((EditText) boxes.getChildAt(1)).setText(right ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
    }

    static String token() {
        // Empty when no session has been stored, which the failure tests assert.
        return SharedPreferencesUtil.getString(app, "save_token", "");
    }

    /** Runs the main looper for a while so that every pending reply has come back. */
    static void settle() {
        // Counts wall-clock time, not looper time: 1.5 s during which await keeps the looper
        // running.
        long end = System.currentTimeMillis() + 1500;
        AppRun.await(() -> System.currentTimeMillis() > end);
    }

    /** WeChat's answer to a granted sign-in, sent through the opensdk's channel as WeChat sends it to the app's wxapi entry. */
    private static Intent weChatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with state login is the granted sign-in case.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login";
        // AppRun.fromWeChat wraps the response into the intent that the entry activity receives.
        return AppRun.fromWeChat(resp, WXEntryActivity.class);
    }

    // ---- agreement ----

    @Test
    public void agreementIsAskedUntilAcceptedAndItsLinksOpenThePages() {
        LoginActivity login = login();
        // With no consent stored, opening login shows the agreement prompt at once.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Agreement_sec opens the privacy page.
        prompt.findViewById(R.id.Agreement_sec).performClick();
        assertEquals(Contants.UserPirvacy, started(WebviewActivity.class).getStringExtra("url"));
        // Cancel closes the prompt without storing consent.
        prompt.findViewById(R.id.concel).performClick();

        // ticking the box alone is no consent: next asks again and nothing opens
        login.findViewById(R.id.login_checkimage).performClick();
        phone(login, "13800000001");
        // next is enabled by a valid number and the ticked box, yet clicking it only asks again.
        assertTrue(login.findViewById(R.id.next).isEnabled());
        login.findViewById(R.id.next).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        assertTrue(again.isShowing());
        // Nothing was started from the application context either.
        assertNull(shadowOf(app).getNextStartedActivity());

        int[] links = {R.id.login_checktext, R.id.login_checktext1, R.id.login_checktext2};
        String[] urls = {Contants.UserAgreement, Contants.UserPirvacy, Contants.VIPUrl};
        int[] labels = {R.string.yonghuxieyi_text, R.string.yinsixieyi_text, R.string.vipsever_text};
        // Each link's label and URL are checked in step: user agreement, privacy, then VIP
        // service.
        for (int i = 0; i < 3; i++) {
            assertEquals(app.getString(labels[i]), text(login, links[i]));
            login.findViewById(links[i]).performClick();
            assertEquals(urls[i], started(WebviewActivity.class).getStringExtra("url"));
        }
        WebviewActivity page = open(new Intent(app, WebviewActivity.class).putExtra("url", Contants.VIPUrl), WebviewActivity.class);
        // The WebView is the first child of the my_webview container.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.my_webview)).getChildAt(0);
        assertEquals(Contants.VIPUrl, shadowOf(web).getLastLoadedUrl());

        // Accepting stores both agreeFlag and agreement, and next then starts the code screen with
        // the phone.
        again.findViewById(R.id.sure).performClick();
        assertFalse(again.isShowing());
        assertTrue(SharedPreferencesUtil.getBoolean(app, "agreeFlag", false));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "agreement", false));
        login.findViewById(R.id.next).performClick();
        assertEquals("13800000001", started(CodeLoginActivity.class).getStringExtra("phone"));
    }

    // ---- SMS code ----

    @Test
    public void smsCodeLogsKnownUserInAndSavesSession() {
        LoginActivity login = login();
        agree(login);
        phone(login, "13800000001");
        login.findViewById(R.id.next).performClick();
        CodeLoginActivity code = open(started(CodeLoginActivity.class), CodeLoginActivity.class);
        assertEquals("13800000001", text(code, R.id.phone));
        // Typing the code completes the login with no button press.
        enterCode(code, "13800000001", true);

        started(MainActivity.class);
        // The session bean is stored under user with the id, the phone and the same token saved
        // under save_token.
        UserSession user = (UserSession) SharedPreferencesUtil.getBean(app, "user");
        assertEquals("1001", user.userid);
        assertEquals("13800000001", user.phone);
        assertEquals(user.token, token());
        // loginlist keeps a JSON array of the ids that have logged in.
        assertEquals("[\"1001\"]", SharedPreferencesUtil.getString(app, "loginlist", ""));
        // Both login screens finish after success.
        assertTrue(login.isFinishing() && code.isFinishing());
    }

    @Test
    public void smsLoginRefusesBadNumberWrongCodeAndTooFrequentCodes() {
        LoginActivity login = login();
        agree(login);
        View next = login.findViewById(R.id.next);
        // This number fails the device check, so phone does not wait, and the reason text is shown
        // at once.
        phone(login, "10000000000");
        assertEquals("请输入正确手机号", text(login, R.id.reason));
        assertFalse(next.isEnabled());
        // Ten digits are too few to enable next.
        phone(login, "1380000000");
        assertFalse(next.isEnabled());
        phone(login, "13800000001");
        // Unticking the box disables next even with a valid number, and ticking it again restores
        // next.
        login.findViewById(R.id.login_checkimage).performClick();
        assertFalse(next.isEnabled());
        login.findViewById(R.id.login_checkimage).performClick();
        assertTrue(next.isEnabled());

        next.performClick();
        CodeLoginActivity code = open(started(CodeLoginActivity.class), CodeLoginActivity.class);
        enterCode(code, "13800000001", false);
        // The wrong code gets the server's message as a toast.
        AppRun.await(() -> "验证码错误或已过期".equals(toast()));
        // settle then gives any late reply time before checking that nothing started and no token
        // was stored.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(code.isFinishing());
        assertEquals("", token());

        // back and on again at once: the server refuses another code so soon
        code.findViewById(R.id.back).performClick();
        assertTrue(code.isFinishing());
        // Clicking next again on the same login screen starts a new code screen, whose request is
        // refused as too soon.
        next.performClick();
        open(started(CodeLoginActivity.class), CodeLoginActivity.class);
        AppRun.await(() -> "验证码发送过于频繁，请稍后再试".equals(toast()));
    }

    // ---- password ----

    @Test
    public void passwordLoginSendsMd5AndOpensMain() {
        LoginActivity login = login();
        agree(login);
        // change_text switches to password mode: the password row shows and next's label changes.
        login.findViewById(R.id.change_text).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_L).getVisibility());
        assertEquals("立即登录", text(login, R.id.next));
        phone(login, "13800000001");
        // A number alone keeps next disabled until a password is typed.
        assertFalse(login.findViewById(R.id.next).isEnabled());
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("abc123");
        login.findViewById(R.id.next).performClick();

        started(MainActivity.class);
        assertEquals("1001", ((UserSession) SharedPreferencesUtil.getBean(app, "user")).userid);
        assertTrue(token().length() > 0);
        // password records that this login used a password.
        assertTrue(SharedPreferencesUtil.getBoolean(app, "password", false));
    }

    @Test
    public void wrongPasswordShowsServerReasonAndUnknownNumberGoesBackToSms() {
        LoginActivity login = login();
        agree(login);
        login.findViewById(R.id.change_text).performClick();
        phone(login, "13800000001");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("abc124");
        login.findViewById(R.id.next).performClick();
        // The server's reason is shown on the screen, next stays enabled for another try, and no
        // token is saved.
        AppRun.await(() -> "密码错误，请重新输入".equals(text(login, R.id.reason)));
        assertTrue(login.findViewById(R.id.next).isEnabled());
        assertEquals("", token());

        // An unregistered number typed in password mode gets the lookup's toast and switches the
        // screen back to SMS mode.
        phone(login, "13912345601");
        AppRun.await(() -> "您的账号未注册，请先使用手机验证码注册".equals(toast()));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.password_L).getVisibility());
        assertEquals("下一步", text(login, R.id.next));
        assertTrue(login.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void accountWithoutPasswordSetsOneWhileLoggingIn() {
        LoginActivity login = login();
        agree(login);
        login.findViewById(R.id.change_text).performClick();
        // This account has no password, so its lookup offers in a dialog to set one.
        phone(login, "13800000002");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) offer.findViewById(R.id.phone)).getText().toString());
        assertEquals("取消", text(offer, R.id.one));
        assertEquals("确认设置", text(offer, R.id.two));
        // Confirming goes through a code screen of its own, which signs in before the create
        // screen opens.
        offer.findViewById(R.id.two).performClick();
        CodePasswordLoginActivity code = open(started(CodePasswordLoginActivity.class), CodePasswordLoginActivity.class);
        enterCode(code, "13800000002", true);
        CreatPasswordActivity create = open(started(CreatPasswordActivity.class), CreatPasswordActivity.class);
        // The token is already saved while the new password is being chosen.
        assertTrue(token().length() > 0);

        ((EditText) create.findViewById(R.id.login_password_edittext)).setText("abc456");
        ((EditText) create.findViewById(R.id.login_repassword_edittext)).setText("abc456");
        create.findViewById(R.id.next).performClick();
        // Waits for the success dialog, the one with a goback button.
        AppRun.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.goback) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.goback).performClick();
        // Leads back to login with type 1.
        assertEquals(1, started(LoginActivity.class).getIntExtra("type", 0));
        // The new password now works: a password login with its MD5 succeeds.
        assertTrue(AppRun.<LoginSuccessBean>reply(l -> NetWorkUtil.PasswordLogin(app, "13800000002", HttpUtils.MD5("abc456"), l)).isSuccess());
    }

    @Test
    public void resendRefusedAsTooFrequentCanBeTappedAgain() {
        // Opened directly, and it requests a code as it starts.
        CodePasswordLoginActivity code = open(new Intent(app, CodePasswordLoginActivity.class).putExtra("phone", "13800000002"), CodePasswordLoginActivity.class);
        AppRun.await(() -> TestApp.SERVER.smsCode("13800000002") != null);
        settle();
        // Moves the looper clock 62 s ahead, so the resend countdown is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        View resend = code.findViewById(R.id.time);
        assertTrue(resend.isEnabled());
        // The server refuses the resend as too soon, and the button stays enabled so it can be
        // tapped again.
        resend.performClick();
        AppRun.await(() -> "验证码发送过于频繁，请稍后再试".equals(toast()));
        assertTrue(resend.isEnabled());
    }

    @Test
    public void newPasswordMustBeSixToTenLettersWithDigitsTypedTwiceAlike() {
        // Signed in first, as the create screen is reached after a code login.
        AppRun.signIn("13800000002");
        CreatPasswordActivity create = open(new Intent(app, CreatPasswordActivity.class).putExtra("phone", "13800000002"), CreatPasswordActivity.class);
        EditText first = create.findViewById(R.id.login_password_edittext);
        EditText second = create.findViewById(R.id.login_repassword_edittext);
        // abcdef has no digit and abc12 is five characters long, so neither enables next.
        for (String bad : new String[]{"abcdef", "abc12"}) {
            first.setText(bad);
            second.setText(bad);
            assertFalse(bad, create.findViewById(R.id.next).isEnabled());
        }
        // Differing entries pass the format check, so next is enabled, and the mismatch is
        // reported on click.
        first.setText("abc456");
        second.setText("abc457");
        assertTrue(create.findViewById(R.id.next).isEnabled());
        create.findViewById(R.id.next).performClick();
        assertEquals("密码和确认密码不一致！", text(create, R.id.reason));
        assertEquals(View.VISIBLE, create.findViewById(R.id.reason).getVisibility());
        settle();
        // Nothing was sent: after settle, the password still does not log in.
        assertFalse(AppRun.<LoginSuccessBean>reply(l -> NetWorkUtil.PasswordLogin(app, "13800000002", HttpUtils.MD5("abc456"), l)).isSuccess());
    }

    // ---- WeChat ----

    @Test
    public void weChatWithoutAppSaysSoAndItsReplyLeadsToPhoneBinding() {
        LoginActivity login = login();
        agree(login);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.wx_L).getVisibility());
        assertNotNull(((ImageView) login.findViewById(R.id.wxLogin)).getDrawable());
        // With the sign-in app absent, the tap only gives the install toast.
        login.findViewById(R.id.wxLogin).performClick();
        assertEquals(app.getString(R.string.plaseinstallwx_text), toast());

        // The reply reaches the entry activity, which finishes and starts binding for an openId
        // that has no account yet.
        WXEntryActivity entry = open(weChatReply("wx-grant-1"), WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        BindActivity bind = open(started(BindActivity.class), BindActivity.class);
        // openId is kept in Contants for the bind request.
        assertTrue(Contants.openId.startsWith("wx"));
        ((EditText) bind.findViewById(R.id.phone_edittext)).setText("13800000003");
        // Requesting the code toasts YZM_send_text, and the code is then read from the server and
        // typed in.
        bind.findViewById(R.id.get_code).performClick();
        assertEquals(app.getString(R.string.YZM_send_text), toast());
        AppRun.await(() -> TestApp.SERVER.smsCode("13800000003") != null);
        ((EditText) bind.findViewById(R.id.code_edittext)).setText(TestApp.SERVER.smsCode("13800000003"));
        bind.findViewById(R.id.submit).performClick();
        // Binding a new number leads to the personal-information screen with user 1003 signed in.
        started(PersonInformationActivity.class);
        UserSession user = (UserSession) SharedPreferencesUtil.getBean(app, "user");
        assertEquals("1003", user.userid);
        assertEquals(user.token, token());

        // the next WeChat sign-in finds the bound account and goes straight in
        closeAll();
        login();
        // The same grant now matches the bound account and goes to the main screen with the same
        // user id.
        open(weChatReply("wx-grant-1"), WXEntryActivity.class);
        started(MainActivity.class);
        assertEquals(user.userid, ((UserSession) SharedPreferencesUtil.getBean(app, "user")).userid);
        assertTrue(token().length() > 0);
    }

    @Test
    public void weChatNeedsTheBoxTickedAndBindingNeedsAValidNumber() {
        LoginActivity login = login();
        agree(login);
        // With the box unticked, wxLogin refuses with login_content_text.
        login.findViewById(R.id.login_checkimage).performClick();
        login.findViewById(R.id.wxLogin).performClick();
        assertEquals(app.getString(R.string.login_content_text), toast());

        // BindActivity is opened with no extras, so only its field rules are checked.
        BindActivity bind = open(new Intent(app, BindActivity.class), BindActivity.class);
        EditText phone = bind.findViewById(R.id.phone_edittext);
        phone.setText("13800000003");
        assertTrue(bind.findViewById(R.id.get_code).isEnabled());
        // An invalid number disables get-code, and submit stays disabled.
        phone.setText("10000000003");
        assertFalse(bind.findViewById(R.id.get_code).isEnabled());
        assertFalse(bind.findViewById(R.id.submit).isEnabled());
    }
}
