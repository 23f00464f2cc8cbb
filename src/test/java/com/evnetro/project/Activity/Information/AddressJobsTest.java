/*
 * Robolectric tests of the address screens: MyDressActivity lists the signed-in account's
 * addresses, DressDetailActivity adds or edits one, and a swipe menu on each row deletes it. Each
 * test signs in first; account 13800000001 has two addresses and 13800000002 has none. The region
 * picker opens only after the province list and every province's areas have loaded, so pickRegion
 * keeps tapping until a dialog appears. withText and menuItem search a view tree depth first for
 * the confirm button and for a row's delete item.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.AppRun.open;
import static com.evnetro.project.Activity.Pay.Screens.fromCentre;
import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.Dress.DressDetailActivity;
import com.evnetro.project.Activity.Information.Dress.MyDressActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Utils.AppManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @After
    public void closeScreens() {
        // Finishes every screen AppManager tracks, so lists and forms from one test cannot affect
        // the next.
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        AppRun.signIn("13800000001");
        // fromCentre supplies the intent for the myPlace_R entry of the personal centre.
        ActivityController<MyDressActivity> screen = Robolectric.buildActivity(MyDressActivity.class, fromCentre(R.id.myPlace_R)).setup();
        MyDressActivity dress = screen.get();
        SwipeMenuRecyclerView rows = dress.findViewById(R.id.adresslist);
        // Three items: the two addresses plus the footer.
        AppRun.await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("王大明", rowText(rows, 0, R.id.name));
        assertEquals("李小红", rowText(rows, 1, R.id.name));

        DressDetailActivity add;
        // The stand-in answers nothing while its lock is held: a tap before the province list arrives opens no picker,
        synchronized (TestApp.SERVER) {
            dress.findViewById(R.id.submit).performClick();
            add = open(DressDetailActivity.class);
            add.findViewById(R.id.adress_L).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // nor does one while the provinces' areas still load.
        AppRun.await(() -> ((java.util.List<?>) AppRun.field(add, "options1Items")).size() == 4);
        add.findViewById(R.id.adress_L).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        pickRegion(add);
        // Confirming the first choice in each wheel gives the region text.
        assertEquals("北京市 北京市 东城区", text(add, R.id.adress_text));
        type(add, R.id.name, "张三");
        type(add, R.id.phone, "13700000007");
        type(add, R.id.detail_adress, "王府井1号");
        add.findViewById(R.id.save).performClick();
        AppRun.await(add::isFinishing);
        // Pausing and resuming the list reloads it, adding the new address before the footer at
        // position 2.
        screen.pause().resume();
        // Three addresses and the footer make four items.
        AppRun.await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("张三", rowText(rows, 2, R.id.name));

        // update on a row opens the form filled in with that address.
        row(rows, 2).findViewById(R.id.update).performClick();
        DressDetailActivity edit = open(DressDetailActivity.class);
        AppRun.await(() -> "张三".equals(text(edit, R.id.name)));
        type(edit, R.id.detail_adress, "王府井2号");
        edit.findViewById(R.id.save).performClick();
        AppRun.await(edit::isFinishing);
        screen.pause().resume();
        AppRun.await(() -> rowText(rows, 2, R.id.adress).contains("王府井2号"));

        // Opens row 2's right menu with a duration of 0; computeScroll then moves it to the open
        // position, since no frames are drawn here.
        rows.smoothOpenRightMenu(2, 0);
        SwipeMenuLayout swiped = (SwipeMenuLayout) row(rows, 2);
        swiped.computeScroll();
        assertTrue(swiped.isRightMenuOpen());
        menuItem(swiped).performClick();
        // Deleting shows a toast and reloads the list, back to three items.
        AppRun.await(() -> "删除成功".equals(toast()) && rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theFooterRowHasNoDeleteItem() {
        AppRun.signIn("13800000001");
        MyDressActivity dress = Robolectric.buildActivity(MyDressActivity.class, fromCentre(R.id.myPlace_R)).setup().get();
        SwipeMenuRecyclerView rows = dress.findViewById(R.id.adresslist);
        AppRun.await(() -> rows.getAdapter().getItemCount() == 3);
        // two addresses, then the footer, which has no address to delete
        assertNull(menuItem(row(rows, 2)));
    }

    @Test
    public void saveNamesTheFirstMissingOrWrongField() {
        AppRun.signIn("13800000002");
        MyDressActivity dress = Robolectric.buildActivity(MyDressActivity.class, fromCentre(R.id.myPlace_R)).setup().get();
        // Account 13800000002 has no addresses, so the null_R view is shown instead of rows.
        AppRun.await(() -> dress.findViewById(R.id.null_R).getVisibility() == View.VISIBLE);
        dress.findViewById(R.id.submit).performClick();
        DressDetailActivity add = open(DressDetailActivity.class);
        // On an empty form the first complaint concerns the missing name.
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写收货人姓名", toast());
        type(add, R.id.name, "张三");
        // Ten digits only: with every other field filled and a region picked, the phone number is
        // the first check left to fail.
        type(add, R.id.phone, "1370000000");
        type(add, R.id.detail_adress, "王府井1号");
        pickRegion(add);
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入正确的手机号码", toast());
        // A failed check leaves save enabled and the form open.
        assertTrue(add.findViewById(R.id.save).isEnabled());
        assertFalse(add.isFinishing());
    }

    /** Taps the region field until the picker opens, which waits for every province's areas, then confirms the first choice. */
    private static void pickRegion(DressDetailActivity detail) {
        // A tap before the data has loaded opens nothing, so each try taps again until a dialog
        // appears.
        AppRun.await(() -> {
            detail.findViewById(R.id.adress_L).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        View sure = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Goes by the dialog's view tree: two levels above the confirm button, child 2 holds the
        // wheels, and its first child is the province wheel.
        NumberPicker provinces = (NumberPicker) ((ViewGroup) ((ViewGroup) sure.getParent().getParent()).getChildAt(2)).getChildAt(0);
        assertEquals("北京市", provinces.getDisplayedValues()[0]);
        sure.performClick();
    }

    private static View withText(View view, String text) {
        // Matches on the exact text, the root view included; the first match in depth-first order
        // wins, and null means no view carries the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The swipe menu's delete item in a row. */
    private static View menuItem(View view) {
        // The delete item is the view tagged with a SwipeMenuBridge; a row without one returns
        // null.
        if (view.getTag() instanceof SwipeMenuBridge) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // Text of the view with the given id in the row at that adapter position.
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private static void type(DressDetailActivity detail, int id, String text) {
        ((EditText) detail.findViewById(id)).setText(text);
    }
}
