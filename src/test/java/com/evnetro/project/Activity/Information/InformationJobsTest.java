/*
 * Robolectric tests that open the profile editor and the VIP screen from the my-centre tab of a
 * signed-in MainActivity, drive their dialogs, and compare what the screen shows with the stored
 * session and the server's copy of the profile. open clicks a centre row and returns the screen it
 * started. drag fakes a finger swipe on a wheel picker. serverProfile fetches the profile again
 * over NetWorkUtil, and stored reads the UserSession bean kept in shared preferences under "user".
 * The main profile test changes avatar, sex, age and English name in that order, then waits for
 * the server to show the last change before checking all four.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.Fragment.MyCenterJobsTest.centre;
import static com.evnetro.project.Fragment.MyCenterJobsTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile (InformationActivity) and the VIP status screen (MyVIPAct), both opened from my centre. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    private static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        // centre(main) gives the my-centre fragment's view. The click starts the screen, and
        // AppRun.open hands that started screen back as the requested type.
        centre(main).findViewById(row).performClick();
        return AppRun.open(screen);
    }

    /** A finger drag on the picker by `rows` rows (negative = up, to the next entry). */
    private static void drag(View picker, float rows) {
        // The distance is rows × 40 × scaledDensity × 0.75. With rows = -1 and a scaledDensity of
        // 1 that is -30 pixels: three quarters of a 40-unit row, moving upward.
        float dy = rows * 40 * picker.getResources().getDisplayMetrics().scaledDensity * 0.75f;
        // All three events share one timestamp and the same x of 10, so the picker sees a plain
        // down, a move by dy, and an up at the moved point, with no fling speed to speak of.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    private static UserInforBean.DataBean serverProfile() {
        Context app = RuntimeEnvironment.getApplication();
        // reply runs the request and blocks until its listener answers. getData takes the profile
        // part of the response.
        return AppRun.<UserInforBean>reply(l -> NetWorkUtil.GetUser_Infor(app, l)).getData();
    }

    private static UserSession stored() {
        // Sign-in keeps the session as a bean under "user". Reading it back shows what the screen
        // saved locally, as opposed to on the server.
        return (UserSession) SharedPreferencesUtil.getBean(RuntimeEnvironment.getApplication(), "user");
    }

    @Test
    public void profileEditSavesAvatarSexAgeAndEnglishName() {
        InformationActivity info = open(openCentre("13800000001"), R.id.message, InformationActivity.class);
        assertEquals("Tom", text(info, R.id.name));
        assertEquals("男", text(info, R.id.sex));
        assertEquals("6岁", text(info, R.id.age));

        info.findViewById(R.id.image_R).performClick();
        Dialog avatars = ShadowDialog.getLatestDialog();
        RecyclerView grid = avatars.findViewById(R.id.recycleview);
        // The avatar grid fills asynchronously, so the test waits for at least two entries before
        // picking the second one.
        AppRun.await(() -> grid.getAdapter().getItemCount() >= 2);
        row(grid, 1).findViewById(R.id.userimage).performClick();
        avatars.findViewById(R.id.submit).performClick();
        String avatar = stored().avatarUrl;
        // Submitting the avatar dialog writes the chosen picture into the stored session at once;
        // its URL is kept to compare with the server later.
        assertTrue(avatar, avatar.endsWith("avatar/2.png"));

        info.findViewById(R.id.sex_R).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // Dragging up one row moves the picker to the next entry. Confirming it turns 男 into 女
        // here, and 6岁 into 7岁 in the age dialog below.
        drag(sex.findViewById(R.id.pickerscrlllview), -1);
        sex.findViewById(R.id.sure).performClick();
        assertEquals("女", text(info, R.id.sex));

        info.findViewById(R.id.age_R).performClick();
        Dialog age = ShadowDialog.getLatestDialog();
        drag(age.findViewById(R.id.pickerscrlllview), -1);
        age.findViewById(R.id.sure).performClick();
        assertEquals("7岁", text(info, R.id.age));

        info.findViewById(R.id.name_R).performClick();
        // The name row starts PersonChoiceNameActivity for a result. Robolectric does not launch
        // it, so the test builds it from the captured intent.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        PersonChoiceNameActivity names = Robolectric.buildActivity(PersonChoiceNameActivity.class, pick).setup().get();
        // heardname_adapter is a static on the name screen, and it fills asynchronously.
        AppRun.await(() -> PersonChoiceNameActivity.heardname_adapter.getItemCount() >= 2);
        // The first row of namelist holds its own nested list of recommended names. The test
        // clicks that nested list's second item.
        RecyclerView recommended = row(names.findViewById(R.id.namelist), 0).findViewById(R.id.recycleview);
        row(recommended, 1).findViewById(R.id.item_L).performClick();
        // Choicename is the static in which the name screen keeps the clicked name. It is read
        // before submitting so it can be compared afterwards.
        String chosen = PersonChoiceNameActivity.Choicename;
        names.findViewById(R.id.Choicenamesubmit).performClick();
        assertTrue(names.isFinishing());
        // The name screen's result is delivered back by hand, the way the system would on return,
        // so that InformationActivity updates its name field.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(names).getResultIntent());
        assertEquals(chosen, text(info, R.id.name));

        // The saves run asynchronously. The English name is the last change made, so the test
        // waits until the server shows it and only then checks the other three fields.
        AppRun.await(() -> chosen.equals(serverProfile().getEnglishName()));
        UserInforBean.DataBean saved = serverProfile();
        assertEquals(avatar, saved.getAvatarUrl());
        assertEquals(2, saved.getSex());
        assertEquals(7, saved.getAge());
        assertEquals(chosen, stored().englishName);
    }

    @Test
    public void cancelledAgePickerSendsNothing() {
        InformationActivity info = open(openCentre("13800000002"), R.id.message, InformationActivity.class);
        info.findViewById(R.id.age_R).performClick();
        Dialog age = ShadowDialog.getLatestDialog();
        // Dragging two rows and then pressing concel must leave the age at 8 on screen, in the
        // session and on the server.
        drag(age.findViewById(R.id.pickerscrlllview), -2);
        age.findViewById(R.id.concel).performClick();
        assertFalse(age.isShowing());
        assertEquals("8岁", text(info, R.id.age));
        assertEquals("8", stored().age);
        assertEquals(8, serverProfile().getAge());
        // the next change saves the session: the cancelled age stays out of it
        info.findViewById(R.id.sex_R).performClick();
        // Confirming the sex dialog unchanged triggers a session save. If the cancelled age had
        // been kept anywhere, it would now be written out.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("8岁", text(info, R.id.age));
        assertEquals("8", stored().age);
    }

    @Test
    public void vipScreenShowsActiveMembershipWithValidityAndBuyLink() {
        MyVIPAct vip = open(openCentre("13800000001"), R.id.myAccount_R, MyVIPAct.class);
        // content_L becomes visible only after the membership data arrives.
        AppRun.await(() -> vip.findViewById(R.id.content_L).getVisibility() == View.VISIBLE);
        assertEquals("年度会员", text(vip, R.id.typename));
        assertEquals("VIP 2", text(vip, R.id.usertypetext));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.usertype).getVisibility());
        // Only the shape yyyy-MM-dd of each date is checked, because the values depend on the
        // server's membership record.
        assertTrue(text(vip, R.id.viptime), text(vip, R.id.viptime).matches("会员有效期至：\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(vip, R.id.viptime1), text(vip, R.id.viptime1).matches("购买时间：\\d{4}-\\d{2}-\\d{2}"));
        // The account number is shown with its middle four digits masked.
        assertEquals("138****0001", text(vip, R.id.usernum));
        assertNotNull(((ImageView) vip.findViewById(R.id.btn_toolbar_back)).getDrawable());
        vip.findViewById(R.id.buyviptext).performClick();
        Intent buy = shadowOf(vip).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(Contants.BuyVIP, buy.getStringExtra("url"));
    }

    @Test
    public void vipScreenOfNonMemberAndOfExpiredMember() {
        // The three accounts cover the VIP screen's states: …0001 an active member, …0002 no
        // membership, …0003 an expired membership.
        MyVIPAct none = open(openCentre("13800000002"), R.id.myAccount_R, MyVIPAct.class);
        AppRun.await(() -> none.findViewById(R.id.content_text).getVisibility() == View.VISIBLE);
        assertTrue(none.findViewById(R.id.content_text).isShown());
        assertEquals("您还不是会员，开通即可享有会员权益", text(none, R.id.content_text));
        assertEquals(View.GONE, none.findViewById(R.id.usertype).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.content_L).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.buyviptext).getVisibility());

        // A second MainActivity is opened in the same test, signed in as …0003, and the same row
        // leads to the expired layout.
        MyVIPAct expired = open(openCentre("13800000003"), R.id.myAccount_R, MyVIPAct.class);
        AppRun.await(() -> expired.findViewById(R.id.content_errtext).getVisibility() == View.VISIBLE);
        assertEquals("会员已过期10天，重新开通即可继续享有会员权益", text(expired, R.id.content_errtext));
        assertTrue(expired.findViewById(R.id.content_errtext).isShown());
        assertFalse(expired.findViewById(R.id.content_text).isShown());
        assertEquals(View.GONE, expired.findViewById(R.id.content_L).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.buyviptext).getVisibility());
        // The username field shows 设置英文名 (set an English name) instead of a name for this account.
        assertEquals("设置英文名", text(expired, R.id.username));
    }
}
