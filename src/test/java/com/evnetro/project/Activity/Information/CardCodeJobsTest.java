/*
 * Robolectric tests for redeeming a card code on ClassCodeActivity. A signed-in user fills the
 * number and password fields, and the tests check the submit button's enabled state, the toast
 * text and icon, and whether the screen closes. enter fills both fields. redeem also clears the
 * previous toast and waits for a new one, so each refusal in the table is read from its own click.
 * After each test every tracked activity is finished and the process-wide ShowbuyAnimal flag is
 * put back to false, so a success in one test cannot leak into the next.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.Activity.Pay.Screens.fromCentre;
import static com.evnetro.project.Activity.Pay.Screens.toastIcon;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.ExchangeCardBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardCodeJobsTest {

    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
        Contants.ShowbuyAnimal = false;
    }

    @Test
    public void exchangingACardCreditsHoursAndCloses() {
        AppRun.signIn("13800000002");
        // fromCentre supplies the intent that the my-centre row R.id.classCode_R would start, and
        // setup() runs the activity through create, start and resume so its fields and button
        // exist.
        ClassCodeActivity code = Robolectric.buildActivity(ClassCodeActivity.class, fromCentre(R.id.classCode_R)).setup().get();
        enter(code, "KS10000001", "11111111");
        // A ten-character number with an eight-digit password passes the screen's own input check,
        // so the button is enabled before any request is sent.
        assertTrue(code.findViewById(R.id.conmit).isEnabled());
        code.findViewById(R.id.conmit).performClick();
        // The exchange answer arrives asynchronously, so the test polls for a toast before reading
        // its text and icon.
        AppRun.await(() -> toast() != null);
        assertEquals("兑换成功，获得10课时", toast());
        assertEquals(R.mipmap.timechangesuccess_icon, toastIcon());
        // The screen closes only after the success toast, so its finishing is awaited rather than
        // checked at once.
        AppRun.await(code::isFinishing);
        assertTrue(Contants.ShowbuyAnimal);
    }

    @Test
    public void eachRefusalShowsItsOwnIconAndKeepsTheScreen() {
        AppRun.signIn("13800000002");
        ClassCodeActivity code = Robolectric.buildActivity(ClassCodeActivity.class, fromCentre(R.id.classCode_R)).setup().get();
        // A six-character number keeps the button disabled, and so does a seven-digit password on
        // the next line: either short field blocks submission.
        enter(code, "KS1000", "22222222");
        assertFalse(code.findViewById(R.id.conmit).isEnabled());
        enter(code, "KS10000002", "2222222");
        assertFalse(code.findViewById(R.id.conmit).isEnabled());

        // Redeems KS10000002 once directly through NetWorkUtil, so that the screen's attempt with
        // the same card in the first table row meets the already-redeemed refusal.
        AppRun.<ExchangeCardBean>reply(l -> NetWorkUtil.ExchangeCard(code, "KS10000002", "22222222", l));
        String[][] refused = {{"KS10000002", "22222222", "该卡已兑换过了"}, {"KS10000003", "33333333", "该卡状态异常，请联系客服"},
                {"KS10000004", "44444444", "该卡已过期"}, {"KS10000009", "22222222", "卡号或密码错误"}};
        // icons runs parallel to refused: entry i is the icon expected with the refusal text in
        // row i.
        int[] icons = {R.mipmap.timechangeed_icon, R.mipmap.timechangeexception_icon, R.mipmap.timechangenotime_icon, R.mipmap.timechangeerr_icon};
        for (int i = 0; i < refused.length; i++) {
            redeem(code, refused[i][0], refused[i][1]);
            assertEquals(refused[i][2], toast());
            assertEquals(icons[i], toastIcon());
        }
        // None of the four refusals closes the screen, unlike the success path.
        assertFalse(code.isFinishing());
    }

    private static void redeem(ClassCodeActivity code, String number, String password) {
        enter(code, number, password);
        // Clearing the shown toasts first makes the await below wait for this click's answer
        // instead of returning at once on the previous toast.
        ShadowToast.reset();
        code.findViewById(R.id.conmit).performClick();
        AppRun.await(() -> toast() != null);
    }

    private static void enter(ClassCodeActivity code, String number, String password) {
        ((EditText) code.findViewById(R.id.num_edit)).setText(number);
        ((EditText) code.findViewById(R.id.pass_edit)).setText(password);
    }
}
