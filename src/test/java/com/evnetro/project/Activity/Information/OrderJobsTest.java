/*
 * Robolectric tests of the order list in MyOrderActivity. Its tabs are OderFragment pages, which
 * page finds by their field t, and list takes each page's RecyclerView. The repay path clicks an
 * unpaid row's pay button, passes the gate dialog through answerGate, then submits the pay dialog.
 * The tests check the listed counts, the gate's retry after a wrong answer, the WeChat refusal,
 * and the empty placeholder. Every activity tracked by AppManager is finished after each test.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.Activity.Pay.Screens.answerGate;
import static com.evnetro.project.Activity.Pay.Screens.fromCentre;
import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.Orders.MyOrderActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Fragment.OderFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void ordersAreListedByTabAndAnUnpaidOneIsPaidAgain() {
        AppRun.signIn("13800000001");
        Intent open = fromCentre(R.id.myOrder_R);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, open).setup().get();
        // Tabs 0, 1 and 2 each load on their own, so the await below holds until all three have
        // the expected counts: 4, 1 and 1.
        RecyclerView all = list(orders, 0), unpaid = list(orders, 1), finished = list(orders, 2);
        AppRun.await(() -> all.getAdapter().getItemCount() == 4 && unpaid.getAdapter().getItemCount() == 1
                && finished.getAdapter().getItemCount() == 1);
        assertEquals("季度会员", ((TextView) row(unpaid, 0).findViewById(R.id.name)).getText().toString());

        row(unpaid, 0).findViewById(R.id.pay).performClick();
        // A right answer to the gate replaces it with the pay dialog, which is then the latest
        // dialog.
        answerGate(true);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("季度会员", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertEquals("￥298", ((TextView) pay.findViewById(R.id.payprice)).getText().toString());
        pay.findViewById(R.id.submit).performClick();
        // Payment fails here. After the failure toast the screen starts MyOrderActivity again.
        AppRun.await(() -> "支付失败".equals(toast()));
        Intent again = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), again.getComponent().getClassName());
        // The restart carries type 2, the same extra the next test uses to open the screen
        // directly.
        assertEquals(2, again.getIntExtra("type", 0));
    }

    @Test
    public void repayGateAsksAgainAfterAWrongAnswerAndWeChatNeedsTheApp() {
        AppRun.signIn("13800000001");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        RecyclerView unpaid = list(orders, 1);
        AppRun.await(() -> unpaid.getAdapter().getItemCount() == 1);
        row(unpaid, 0).findViewById(R.id.pay).performClick();
        // After a wrong answer the same gate dialog stays up, still the latest dialog, with an
        // animation set on family_L.
        Dialog gate = answerGate(false);
        assertTrue(gate.isShowing());
        assertTrue(gate.findViewById(R.id.family_L).getAnimation() != null);
        assertEquals(gate, ShadowDialog.getLatestDialog());

        answerGate(true);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog is a new dialog, not the gate reused.
        assertNotSame(gate, pay);
        pay.findViewById(R.id.wxcheckimage).performClick();
        pay.findViewById(R.id.submit).performClick();
        // Without the WeChat app the pay attempt ends in the install-WeChat toast, and the pay
        // dialog is closed.
        AppRun.await(() -> "请先安装微信".equals(toast()));
        assertFalse(pay.isShowing());
    }

    @Test
    public void noOrdersShowsThePlaceholder() {
        AppRun.signIn("13800000002");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Account …0002 has no orders, so tab 2 shows null_R in place of its hidden refresh
        // layout.
        View empty = page(orders, 2).getView().findViewById(R.id.null_R);
        AppRun.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(orders, 2).getView().findViewById(R.id.refreshlayout).getVisibility());
    }

    private static OderFragment page(MyOrderActivity orders, int tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The tab is matched by the fragment's t field, not by its position in getFragments().
            if (f instanceof OderFragment && ((OderFragment) f).t == tab) {
                return (OderFragment) f;
            }
        }
        // Failing with an AssertionError makes a missing tab show up as a test failure that names
        // the tab.
        throw new AssertionError("no tab " + tab);
    }

    private static RecyclerView list(MyOrderActivity orders, int tab) {
        return page(orders, tab).getView().findViewById(R.id.recycleview);
    }
}
