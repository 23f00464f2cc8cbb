/*
 * Robolectric tests of buying memberships, lesson-hour packages and goods bundles. They go through
 * the web page's JS bridge (`page`), the purchase question dialog (`answerGate`), the checkout
 * screens PayMethodActivity and OldPayMethodActivity, the address picker and the WeChat pay
 * callback WXPayEntryActivity. Each test signs in through AppRun, builds screens with Robolectric
 * or takes them from started intents, and waits for TestApp.SERVER replies with AppRun.await. It
 * then checks labels, dialogs, toasts, the next started intent and the server's order list from
 * GetOderlist. Paying through the alipaycheckimage option ends in the failure toast and leaves an
 * unpaid order, and submitting the WeChat way here only warns that WeChat is missing.
 */
package com.evnetro.project.Activity.Pay;

import static com.evnetro.project.Activity.Pay.Screens.answerGate;
import static com.evnetro.project.Activity.Pay.Screens.fromCentre;
import static com.evnetro.project.Activity.Pay.Screens.page;
import static com.evnetro.project.AppRun.field;
import static com.evnetro.project.AppRun.open;
import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.Acount.AcountActivity;
import com.evnetro.project.Activity.Information.Dress.MyDressActivity;
import com.evnetro.project.Activity.Information.MyVIPAct;
import com.evnetro.project.Activity.Information.Orders.MyOrderActivity;
import com.evnetro.project.Activity.Lession.LessionBuyAct;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.OrderBean;
import com.evnetro.project.Beans.PayResultBean;
import com.evnetro.project.Beans.WxPayBean;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * JUMPtype is static and weChatPayReplyPaysOnlyAConfirmedTrade sets it to 3, so it is reset
     * after each test.
     */
    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
        Contants.JUMPtype = 0;
    }

    @Test
    public void buyVipThroughGateAndCheckoutEndsUnpaidInOrders() {
        AppRun.signIn("13800000001");
        // Builds the membership screen from the intent that fromCentre gives for the myAccount_R
        // entry.
        MyVIPAct vip = Robolectric.buildActivity(MyVIPAct.class, fromCentre(R.id.myAccount_R)).setup().get();
        AppRun.await(() -> vip.findViewById(R.id.content_L).getVisibility() == View.VISIBLE);
        assertEquals("年度会员", text(vip, R.id.typename));
        vip.findViewById(R.id.buyviptext).performClick();
        WebviewActivity web = open(WebviewActivity.class);
        WebviewActivity.AndroidtoJs h5 = page(web);
        // Calls the bridge the way the web page does: spuid 1, buy type 2, then
        // ToActivityUrl("6"). gateAsksAgainAfterAWrongAnswer shows the result: a checkout intent
        // carrying that spuid and type 6.
        h5.GetSpuid(1);
        h5.GetbuyType(2);
        h5.ToActivityUrl("6");
        // Only a right answer to the gate lets the checkout open.
        answerGate(true);
        PayMethodActivity pay = open(PayMethodActivity.class);
        // userManagerBean is a private field read through AppRun.field. The test waits for it and
        // the goods title, so the address and submit steps below act on loaded data.
        AppRun.await(() -> text(pay, R.id.goodstitle).length() > 0 && field(pay, "userManagerBean") != null);
        assertEquals("年度会员", text(pay, R.id.goodstitle));
        assertEquals("￥998", text(pay, R.id.price));

        pay.findViewById(R.id.null_place_R).performClick();
        // Keeps the address-picker intent, because the picked result must be delivered back with
        // it.
        Intent pick = shadowOf(pay).getNextStartedActivity();
        MyDressActivity dress = Robolectric.buildActivity(MyDressActivity.class, pick).setup().get();
        RecyclerView rows = dress.findViewById(R.id.adresslist);
        AppRun.await(() -> rows.getAdapter().getItemCount() == 3);
        // Picking row 1 sets a result and finishes the picker. receiveResult hands that result to
        // checkout, which then shows the chosen name.
        row(rows, 1).findViewById(R.id.context_L).performClick();
        assertTrue(dress.isFinishing());
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(dress).getResultIntent());
        assertEquals("李小红", text(pay, R.id.name));

        pay.findViewById(R.id.alipaycheckimage).performClick();
        pay.findViewById(R.id.submit).performClick();
        // This user already holds the membership, so submit first asks to renew; the dialog text
        // starts with the renew notice.
        Dialog renew = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) renew.findViewById(R.id.content)).getText().toString().startsWith("您已购买了年度会员，有效期至"));
        renew.findViewById(R.id.submit).performClick();
        AppRun.await(() -> "支付失败".equals(toast()));
        // After the failure toast, checkout opens the order list with type 2 and finishes both
        // checkout and the web page.
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        assertTrue(pay.isFinishing());
        assertTrue(web.isFinishing());
        // Queried with 1 as the third argument, the order list has the new unpaid membership order
        // first.
        OrderBean unpaid = AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(pay, 1, 1, l));
        assertEquals("年度会员", unpaid.getData().getList().get(0).getSpuName());
    }

    @Test
    public void gateAsksAgainAfterAWrongAnswer() {
        AppRun.signIn("13800000002");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", Contants.BuyVIP).putExtra("title", "")).setup().get();
        page(web).GetSpuid(2);
        page(web).ToActivityUrl("6");
        // A wrong answer keeps the dialog open, empties its result text, sets an animation on
        // family_L and starts no screen. The right answer then closes it and starts checkout.
        Dialog gate = answerGate(false);
        assertTrue(gate.isShowing());
        assertTrue(((TextView) gate.findViewById(R.id.result)).getText().toString().isEmpty());
        assertTrue(gate.findViewById(R.id.family_L).getAnimation() != null);
        assertNull(shadowOf(web).getNextStartedActivity());
        answerGate(true);
        assertFalse(gate.isShowing());
        Intent checkout = shadowOf(web).getNextStartedActivity();
        assertEquals(2, checkout.getIntExtra("spuid", 0));
        assertEquals(6, checkout.getIntExtra("type", 0));
    }

    @Test
    public void checkoutWithoutWeChatOnlyWarnsAndTimesOutAfterFifteenMinutes() {
        AppRun.signIn("13800000002");
        PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class,
                new Intent().putExtra("type", 6).putExtra("spuid", 2)).setup().get();
        AppRun.await(() -> "季度会员".equals(text(pay, R.id.goodstitle)) && field(pay, "userManagerBean") != null);
        // No pay option was clicked, so submit goes the WeChat way. With WeChat missing it only
        // shows a toast: no dialog, no started screen.
        pay.findViewById(R.id.submit).performClick();
        assertEquals("请先安装微信", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Advances the main looper by 15 minutes so the order timeout fires and shows its dialog;
        // goback then finishes checkout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertEquals("订单已超时，请重新下单", ((TextView) timeout.findViewById(R.id.content)).getText().toString());
        timeout.findViewById(R.id.goback).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void checkoutWithoutWeChatPlacesNoOrder() {
        AppRun.signIn("13800000002");
        PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class,
                new Intent().putExtra("type", 6).putExtra("spuid", 2)).setup().get();
        AppRun.await(() -> "季度会员".equals(text(pay, R.id.goodstitle)) && field(pay, "userManagerBean") != null);
        pay.findViewById(R.id.submit).performClick();
        // The list queried with 0 has no orders for this user, so the WeChat submit placed none.
        assertEquals(0, AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(pay, 1, 0, l)).getData().getList().size());

        AppRun.signIn("13800000001");
        OldPayMethodActivity old = Robolectric.buildActivity(OldPayMethodActivity.class,
                new Intent().putExtra("type", 2).putExtra("spuid", 5)).setup().get();
        // The other user already has orders, so the test compares counts before and after the
        // submit instead of expecting zero.
        int before = AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(old, 1, 0, l)).getData().getList().size();
        AppRun.await(() -> text(old, R.id.name).length() > 0);
        old.findViewById(R.id.submit).performClick();
        assertEquals("请先安装微信", toast());
        assertEquals(before, AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(old, 1, 0, l)).getData().getList().size());
    }

    @Test
    public void buyLessonHoursFromTheAccountPage() {
        AppRun.signIn("13800000002");
        MyVIPAct vip = Robolectric.buildActivity(MyVIPAct.class, fromCentre(R.id.myAccount_R)).setup().get();
        vip.findViewById(R.id.buyviptext).performClick();
        WebviewActivity web = open(WebviewActivity.class);
        // ToActivityUrl("3") from the membership page opens the lesson-hour account screen.
        page(web).ToActivityUrl("3");
        AcountActivity account = open(AcountActivity.class);
        RecyclerView goods = account.findViewById(R.id.myAccount_list);
        TextView hours = account.findViewById(R.id.count);
        // This user has 0 hours, and row 0 hides its expiry line.
        AppRun.await(() -> goods.getAdapter().getItemCount() == 3 && "0".equals(hours.getText().toString()));
        assertEquals(View.GONE, row(goods, 0).findViewById(R.id.time).getVisibility());

        row(goods, 1).findViewById(R.id.image_L).performClick();
        WebviewActivity detail = open(WebviewActivity.class);
        // Tapping package row 1 opens its detail page with id 3. The page then asks, through the
        // bridge, for checkout type 1 of spuid 3.
        assertEquals(3, detail.getIntent().getIntExtra("id", 0));
        page(detail).GetSpuid(3);
        page(detail).GetbuyType(2);
        page(detail).ToActivityUrl("1");
        answerGate(true);
        PayMethodActivity pay = open(PayMethodActivity.class);
        AppRun.await(() -> "10课时套餐".equals(text(pay, R.id.goodstitle)) && field(pay, "userManagerBean") != null);
        assertEquals("￥1200", text(pay, R.id.price));
        pay.findViewById(R.id.alipaycheckimage).performClick();
        pay.findViewById(R.id.submit).performClick();
        AppRun.await(() -> "支付失败".equals(toast()));
        // A failed payment finishes checkout and also the account screen that led to it.
        assertTrue(pay.isFinishing());
        assertTrue(account.isFinishing());
    }

    @Test
    public void lessonHourListRefreshesAndPagesWithoutDoubling() {
        AppRun.signIn("13800000001");
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class, new Intent()).setup().get();
        RecyclerView goods = account.findViewById(R.id.myAccount_list);
        TextView time = account.findViewById(R.id.time);
        AppRun.await(() -> goods.getAdapter().getItemCount() == 3 && time.getText().length() > 0);
        assertEquals("有效期至：", time.getText().toString().substring(0, 5));
        SmartRefreshLayout pull = account.findViewById(R.id.refreshlayout);
        // Reply objects are compared by identity: a refresh or load-more is done once
        // keshiListBean refers to a new object.
        Object page1 = field(account, "keshiListBean");
        pull.autoRefresh();
        AppRun.await(() -> field(account, "keshiListBean") != page1);
        // Lets the refresh header close before loadMore starts, so the second request begins from
        // an idle layout.
        settle(pull);
        Object refreshed = field(account, "keshiListBean");
        pull.autoLoadMore();
        AppRun.await(() -> field(account, "keshiListBean") != refreshed);
        settle(pull);
        // After a refresh and a load of page 2 the list still holds 3 rows, so the loaded page
        // does not add the same rows a second time.
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals(2, field(account, "page"));
    }

    @Test
    public void packagePageChecksOutAndOrdersTheGoodsItShows() {
        AppRun.signIn("13800000002");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", System.getProperty("app.baseUrl") + "web/package?id=9").putExtra("title", "")).setup().get();
        // A package page passes its id through GetPackageId instead of GetSpuid.
        // ToActivityUrl("2") still reaches the same checkout.
        page(web).GetPackageId(9);
        page(web).GetbuyType(2);
        page(web).ToActivityUrl("2");
        answerGate(true);
        PayMethodActivity pay = open(PayMethodActivity.class);
        AppRun.await(() -> text(pay, R.id.goodstitle).length() > 0 && field(pay, "userManagerBean") != null);
        assertEquals("Story Time 绘本套装", text(pay, R.id.goodstitle));
        assertEquals("￥299", text(pay, R.id.price));
        pay.findViewById(R.id.alipaycheckimage).performClick();
        pay.findViewById(R.id.submit).performClick();
        AppRun.await(() -> "支付失败".equals(toast()));
        OrderBean unpaid = AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(pay, 1, 1, l));
        assertEquals("Story Time 绘本套装", unpaid.getData().getList().get(0).getSpuName());
    }

    @Test
    public void weChatPayReplyPaysOnlyAConfirmedTrade() {
        AppRun.signIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        OrderBean unpaid = AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(app, 1, 1, l));
        int orderId = unpaid.getData().getList().get(0).getOrderId();
        handToWeChat(app, AppRun.<PayResultBean>reply(l -> NetWorkUtil.GetReturnPaymethod(app, orderId, 1, l)));

        // A cancelled reply shows the failure toast, opens the order list with type 2 and finishes
        // the callback screen.
        WXPayEntryActivity failed = weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", toast());
        Intent orders = shadowOf(failed).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        assertTrue(failed.isFinishing());

        // WeChat's word that the payment went through is not a payment: the server finds none, no adviser is shown
        weChatReply(BaseResp.ErrCode.ERR_OK);
        PaySuccessActivity unconfirmed = open(PaySuccessActivity.class);
        AppRun.await(() -> unconfirmed.findViewById(R.id.main_L1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unconfirmed.findViewById(R.id.teacher_L).getVisibility());
        // The trade is not yet in confirmedTrades, so the success screen hides the adviser and the
        // order stays unpaid.
        assertEquals(1, AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(app, 1, 1, l)).getData().getList().size());

        // Once the server knows the trade as confirmed, the same ERR_OK reply shows the adviser
        // and the unpaid list becomes empty.
        TestApp.SERVER.confirmedTrades.add(PayMethod.outTradeNo);
        weChatReply(BaseResp.ErrCode.ERR_OK);
        PaySuccessActivity success = open(PaySuccessActivity.class);
        AppRun.await(() -> success.findViewById(R.id.main_L1).getVisibility() == View.VISIBLE);
        assertEquals("课程顾问：Chris", text(success, R.id.teachername));
        assertEquals("chris_course", text(success, R.id.wxnum));
        OrderBean after = AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(app, 1, 1, l));
        assertTrue(after.getData().getList().isEmpty());

        success.findViewById(R.id.GoToLession).performClick();
        // Going to lessons leaves 3 in the static JUMPtype, which closeScreens resets.
        assertEquals(3, Contants.JUMPtype);
        assertTrue(success.isFinishing());
    }

    @Test
    public void oldCheckoutFromItsManifestEntryOrdersThePackageUnpaid() {
        AppRun.signIn("13800000001");
        OldPayMethodActivity pay = Robolectric.buildActivity(OldPayMethodActivity.class,
                new Intent().putExtra("type", 2).putExtra("spuid", 5)).setup().get();
        // The name label fills only after this user's saved address arrives, so the test waits on
        // it.
        AppRun.await(() -> text(pay, R.id.name).length() > 0);
        assertEquals("Happy Songs 主题课", text(pay, R.id.goodstitle));
        assertEquals("王大明", text(pay, R.id.name));
        pay.findViewById(R.id.alipaycheckimage).performClick();
        pay.findViewById(R.id.submit).performClick();
        AppRun.await(() -> "支付失败".equals(toast()));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Happy Songs 主题课", AppRun.<OrderBean>reply(l -> NetWorkUtil.GetOderlist(pay, 1, 1, l)).getData().getList().get(0).getSpuName());
    }

    @Test
    public void oldCheckoutAsksForAnAddressFirst() {
        AppRun.signIn("13800000002");
        OldPayMethodActivity pay = Robolectric.buildActivity(OldPayMethodActivity.class,
                new Intent().putExtra("type", 2).putExtra("spuid", 5)).setup().get();
        AppRun.await(() -> text(pay, R.id.goodstitle).length() > 0);
        // This user has no address, so the empty-address row is visible, and submit only shows a
        // toast and starts nothing.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.null_place_R).getVisibility());
        pay.findViewById(R.id.submit).performClick();
        assertEquals("请先添加收货地址", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void lessonBuyCardsFromTheManifestEntryAskBeforeGivingUp() {
        LessionBuyAct buy = Robolectric.buildActivity(LessionBuyAct.class, new Intent()).setup().get();
        RecyclerView cards = buy.findViewById(R.id.viplist);
        // Five cards are shown. Cancelling the give-up question keeps the screen open, and
        // confirming it finishes the screen.
        assertEquals(5, cards.getAdapter().getItemCount());
        row(cards, 2).findViewById(R.id.single).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.concel).performClick();
        assertFalse(buy.isFinishing());
        row(cards, 0).findViewById(R.id.single).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(buy.isFinishing());
    }

    /** Lets the pull-to-refresh animations run until the reply has closed the header or footer. */
    private static void settle(SmartRefreshLayout pull) {
        // Each poll advances the main looper by 200 ms so the animations can run. It is done once
        // the layout is back in RefreshState.None.
        AppRun.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return pull.getState() == RefreshState.None;
        });
    }

    /** What the app does with WeChat pay parameters once WeChat is there (PayMethod.WXPay); here WeChat receives nothing. */
    private static void handToWeChat(Context context, PayResultBean pay) {
        // Copies the reply's pay fields into a WxPayBean, then makes the two PayMethod calls in
        // the app's order: the install check, then WXPay with the order and trade numbers.
        WxPayBean bean = new WxPayBean();
        bean.setPartnerid(pay.getData().getPartnerId());
        bean.setPrepayid(pay.getData().getPrepayId());
        bean.setNoncestr(pay.getData().getNonceStr());
        bean.setTimestamp(pay.getData().getTimeStamp());
        bean.setSign(pay.getData().getPaySign());
        PayMethod.isWxAppInstalled(context);
        PayMethod.WXPay(context, bean, pay.getData().getOrderNum(), pay.getData().getOutTradeNo());
    }

    /** A pay result, sent through the opensdk's channel as WeChat sends it to the app's wxapi.WXPayEntryActivity. */
    private static WXPayEntryActivity weChatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // AppRun.fromWeChat wraps the response in an intent for WXPayEntryActivity. Each call
        // builds a new callback screen that handles that one reply.
        return Robolectric.buildActivity(WXPayEntryActivity.class, AppRun.fromWeChat(resp, WXPayEntryActivity.class)).setup().get();
    }
}
