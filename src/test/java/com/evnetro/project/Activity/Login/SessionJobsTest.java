/*
 * Robolectric tests of what the app does after sign-in: the first-login set-up of age, English
 * level, English name and tutor; a session replaced by a second login on the server; logging out
 * from settings; and sending the push device token. Each test signs in through the AppRun or
 * LoginJobsTest helpers and opens screens from the intents the app started. It waits on
 * AppRun.await for TestApp.SERVER replies, then checks views, toasts, SharedPreferences and what
 * the server stored. setUp and tearDown both set Controller2.NetFlag to true, and tearDown also
 * closes every screen through AppManager and LoginJobsTest.closeAll, so no test leaves state
 * behind for the next.
 */
package com.evnetro.project.Activity.Login;

import static com.evnetro.project.Activity.Login.LoginJobsTest.agree;
import static com.evnetro.project.Activity.Login.LoginJobsTest.enterCode;
import static com.evnetro.project.Activity.Login.LoginJobsTest.login;
import static com.evnetro.project.Activity.Login.LoginJobsTest.open;
import static com.evnetro.project.Activity.Login.LoginJobsTest.phone;
import static com.evnetro.project.Activity.Login.LoginJobsTest.settle;
import static com.evnetro.project.Activity.Login.LoginJobsTest.token;
import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.started;
import static com.evnetro.project.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.SettingActivity;
import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.Activity.PersonInformation.PersonInformationActivity;
import com.evnetro.project.Activity.PersonInformation.PersonTeacherActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.Controller2;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After logging in: the first-login set-up, a session ended elsewhere, logging out, the push device token. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Hands this run's Application to LoginJobsTest, whose static helpers (open, login, token,
        // settle and the rest) are called throughout these tests.
        LoginJobsTest.app = app;
        // Set in setUp and again in tearDown, so a test that changes the flag cannot carry the
        // change into the next test.
        Controller2.NetFlag = true;
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        LoginJobsTest.closeAll();
        Controller2.NetFlag = true;
    }

    /**
     * Clicks the child view `item` inside the row at `position` of the RecyclerView with id
     * `list`; the row comes from AppRun.row.
     */
    private static void pick(PersonInformationActivity info, int list, int position, int item) {
        row(info.findViewById(list), position).findViewById(item).performClick();
    }

    /**
     * Opens MainActivity from a fresh explicit intent. The push tests call it several times, and
     * each call opens the main screen again.
     */
    private MainActivity main() {
        return open(new Intent(app, MainActivity.class), MainActivity.class);
    }

    // ---- first-login set-up ----

    @Test
    public void newNumberRegistersBySmsAndSetsUpAgeLevelNameAndTutor() {
        // A number without an account goes through the agreement and phone entry to the SMS code
        // screen. Entering the code then leads to the personal-information screen.
        LoginActivity login = login();
        agree(login);
        phone(login, "13912345678");
        login.findViewById(R.id.next).performClick();
        CodeLoginActivity code = open(started(CodeLoginActivity.class), CodeLoginActivity.class);
        enterCode(code, "13912345678", true);
        PersonInformationActivity info = open(started(PersonInformationActivity.class), PersonInformationActivity.class);

        // The age list has 10 choices and the level list 2. The final server check shows that age
        // row 3 is saved as age 6 and level row 1 as basicEnglish 2.
        assertEquals(10, ((RecyclerView) info.findViewById(R.id.ageRecycleView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.EnglishBaseRecycleView)).getAdapter().getItemCount());
        pick(info, R.id.ageRecycleView, 3, R.id.item_age);
        pick(info, R.id.EnglishBaseRecycleView, 1, R.id.item_base);
        info.findViewById(R.id.next).performClick();

        PersonChoiceNameActivity names = open(started(PersonChoiceNameActivity.class), PersonChoiceNameActivity.class);
        // The set-up flow opens the name screen with type 1;
        // setUpNeedsAgeAndLevelAndANameOfTwoLetters opens it directly with the same extra.
        assertEquals(1, names.getIntent().getIntExtra("type", 0));
        // Both adapters are static fields that fill from server replies, so the test waits for 27
        // letter groups and 3 recommended names. Rows 1 and 20 hold A and T, so row n holds the
        // nth letter.
        AppRun.await(() -> PersonChoiceNameActivity.choiceAdapter.getItemCount() == 27 && PersonChoiceNameActivity.heardname_adapter.getItemCount() == 3);
        RecyclerView groups = names.findViewById(R.id.namelist);
        TextView letterA = row(groups, 1).findViewById(R.id.title);
        assertEquals("A", letterA.getText().toString());
        assertEquals(2, ((RecyclerView) row(groups, 1).findViewById(R.id.recycleview)).getAdapter().getItemCount());
        SideBar side = names.findViewById(R.id.right_side);
        // Fixes the side bar's bounds to 40 by 2600 so the touch position is deterministic. The
        // expected result is that a press at y 1950 picks T and the list then shows the T group at
        // row 20.
        side.layout(0, 0, 40, 2600);
        long now = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 1950, 0));
        assertEquals("T", ((TextView) row(groups, 20).findViewById(R.id.title)).getText().toString());

        // Keeps the first recommended name so the wait below can tell that turn_L brought in a
        // different set of three.
        String first = PersonChoiceNameActivity.mList.get(0).getEnglishName();
        names.findViewById(R.id.turn_L).performClick();
        AppRun.await(() -> PersonChoiceNameActivity.mList.size() == 3 && !first.equals(PersonChoiceNameActivity.mList.get(0).getEnglishName()));

        EditText input = names.findViewById(R.id.input_englishname);
        input.setText("al");
        // Typing "al" shows "Al", so the input capitalises the first letter. The search list then
        // shows two matches, and row 1 fills in "Alex".
        assertEquals("Al", input.getText().toString());
        RecyclerView found = names.findViewById(R.id.search_list);
        AppRun.await(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, found.getVisibility());
        row(found, 1).findViewById(R.id.item_search_L).performClick();
        assertEquals("Alex", input.getText().toString());
        assertTrue(names.findViewById(R.id.Choicenamesubmit).isEnabled());
        names.findViewById(R.id.Choicenamesubmit).performClick();

        PersonTeacherActivity tutor = open(started(PersonTeacherActivity.class), PersonTeacherActivity.class);
        // The tutor's name arrives by a network reply, so the label is empty until then.
        AppRun.await(() -> text(tutor, R.id.teachername).length() > 0);
        assertEquals(app.getString(R.string.fudaolaoshi_text) + "Bella", text(tutor, R.id.teachername));
        assertEquals(View.VISIBLE, tutor.findViewById(R.id.enter_App).getVisibility());
        tutor.findViewById(R.id.enter_App).performClick();
        // Only checks that entering the app started MainActivity.
        started(MainActivity.class);

        // Reads the profile back from the server to prove the age, level and name were saved, not
        // only shown.
        UserInforBean saved = AppRun.reply(l -> NetWorkUtil.GetUser_Infor(app, l));
        assertEquals(6, saved.getData().getAge());
        assertEquals(2, saved.getData().getBasicEnglish());
        assertEquals("Alex", saved.getData().getEnglishName());
    }

    @Test
    public void setUpNeedsAgeAndLevelAndANameOfTwoLetters() {
        AppRun.signIn("13800000003");
        PersonInformationActivity info = open(new Intent(app, PersonInformationActivity.class), PersonInformationActivity.class);
        // Only an age is picked and no level, so next stays disabled.
        pick(info, R.id.ageRecycleView, 0, R.id.item_age);
        assertFalse(info.findViewById(R.id.next).isEnabled());

        PersonChoiceNameActivity names = open(new Intent(app, PersonChoiceNameActivity.class).putExtra("type", 1), PersonChoiceNameActivity.class);
        AppRun.await(() -> PersonChoiceNameActivity.heardname_adapter.getItemCount() == 3);
        RecyclerView recommended = names.findViewById(R.id.recycleview);
        // Picking recommended row 0 marks that entry with type 1 and fills in the name, which
        // enables submit.
        row(recommended, 0).findViewById(R.id.item_L).performClick();
        assertEquals(1, PersonChoiceNameActivity.mList.get(0).type);
        View submit = names.findViewById(R.id.Choicenamesubmit);
        assertTrue(submit.isEnabled());
        EditText input = names.findViewById(R.id.input_englishname);
        // One letter disables submit again. Clearing the input resets the picked entry to type 0
        // and leaves submit disabled.
        input.setText("a");
        assertFalse(submit.isEnabled());
        input.setText("");
        assertEquals(0, PersonChoiceNameActivity.mList.get(0).type);
        assertFalse(submit.isEnabled());
    }

    // ---- forced re-login ----

    @Test
    public void sessionEndedElsewhereClearsTokenAndOpensLoginOnce() {
        AppRun.signIn("13800000001");
        // the same account logs in on another device, which ends this session on the server
        AppRun.<UpdatePasswordBean>reply(l -> NetWorkUtil.SendCode(app, "13800000001", 1, l));
        String code = TestApp.SERVER.smsCode("13800000001");
        assertTrue(AppRun.<LoginSuccessBean>reply(l -> NetWorkUtil.CodeLogin(app, "13800000001", code, l)).isSuccess());

        // Opening the main screen with the replaced session sends requests that fail. `started`
        // takes the single LoginActivity intent that results.
        MainActivity main = main();
        started(LoginActivity.class);
        settle();
        assertEquals("", token());
        assertTrue(main.isFinishing());
        // Drains every other started intent and checks that none opens LoginActivity again, even
        // if several requests failed.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        // Counts only toasts whose text view holds the other-login message. Exactly one must be
        // shown.
        int shown = 0;
        for (Toast t : shadowOf(app).getShownToasts()) {
            if (app.getString(R.string.account_otherlogin_text).equals(((TextView) t.getView().findViewById(R.id.text)).getText().toString())) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    // ---- log out ----

    @Test
    public void logoutFromSettingsEndsSessionAndOpensLogin() {
        AppRun.signIn("13800000001");
        MainActivity main = main();
        main.findViewById(R.id.home_3).performClick();
        // The settings entry belongs to the page that home_3 brings up, which may not exist at the
        // moment of the click, so the test waits for it.
        AppRun.await(() -> main.findViewById(R.id.mySetting_R) != null);
        main.findViewById(R.id.mySetting_R).performClick();
        SettingActivity settings = open(started(SettingActivity.class), SettingActivity.class);
        // Kept so the test can prove that cancelling the dialog leaves the session as it was.
        String session = token();

        settings.findViewById(R.id.quit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sureloginout_text), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.concel).performClick();
        assertFalse(ask.isShowing());
        assertEquals(session, token());

        settings.findViewById(R.id.quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Confirming starts the login screen with type 0 and finishes both settings and the main
        // screen.
        assertEquals(0, started(LoginActivity.class).getIntExtra("type", -1));
        assertTrue(settings.isFinishing() && main.isFinishing());
        // The token is cleared after the logout reply, so the test waits for it instead of
        // asserting at once.
        AppRun.await(() -> "".equals(token()));
        // The saved user bean survives logout with its userid; only the token is cleared.
        assertEquals("1001", ((UserSession) SharedPreferencesUtil.getBean(app, "user")).userid);
    }

    // ---- push device token ----

    @Test
    public void pushDeviceTokenIsSentOnceAndOnlyOnceThereIsOne() {
        AppRun.signIn("13800000002");
        main();
        settle();
        // No device token is stored yet, so opening the main screen sends nothing and the sent
        // flag stays false.
        assertNull(TestApp.SERVER.deviceToken("13800000002"));
        assertFalse(SharedPreferencesUtil.getBoolean(app, "pushDeviceToken", false));

        // with a saved session BaseApp starts push, whose registration stores the device token
        ((BaseApp) app).onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        // The device token is stored by push registration, which runs apart from the test thread.
        AppRun.await(() -> SharedPreferencesUtil.getString(app, "deviceToken", "").length() > 0);
        String device = SharedPreferencesUtil.getString(app, "deviceToken", "");
        // This main screen now finds a stored token and sends it. After the server records it, the
        // pushDeviceToken flag is true.
        main();
        AppRun.await(() -> device.equals(TestApp.SERVER.deviceToken("13800000002")));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "pushDeviceToken", false));

        // With the flag already true, a changed stored token is not sent, and the server keeps the
        // first one.
        SharedPreferencesUtil.putString(app, "deviceToken", "another-device-token");
        main();
        settle();
        assertEquals(device, TestApp.SERVER.deviceToken("13800000002"));
        // Guards the comparison above from passing on two empty values.
        assertNotEquals("", device);
    }

    @Test
    public void pushDeviceTokenThatTheServerRefusedIsSentAgain() {
        AppRun.signIn("13800000002");
        SharedPreferencesUtil.putString(app, "deviceToken", "device-token-1");
        String save = Contants.PostDeviceToken;
        // Points the upload at a path the server does not have, so it is refused. The finally
        // block restores the static URL even if opening the screen throws, so later tests use the
        // real one.
        Contants.PostDeviceToken = TestApp.SERVER.baseUrl() + "thirdserver/app/push/missing";
        try {
            main();
            settle();
        } finally {
            Contants.PostDeviceToken = save;
        }
        // A refused upload leaves the flag false, so the next main screen sends the same token
        // again and the server records it.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "pushDeviceToken", false));
        main();
        AppRun.await(() -> "device-token-1".equals(TestApp.SERVER.deviceToken("13800000002")));
    }
}
