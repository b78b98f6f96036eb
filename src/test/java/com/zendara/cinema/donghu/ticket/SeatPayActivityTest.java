/*
 * Opens SeatPayActivity for a fresh order from confirmOrder(2) and pays it by each row of the pay
 * list: balance (row 0), the WXAPIFactory path (row 1) and the PayTask path (row 2). BackendServer
 * judges each payment. A finished one must bring the order to status 2 and open
 * SeatPayFinishActivity for it; an unfinished one must leave it at 0 and start nothing.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.RechargeActivity;
import com.zendara.cinema.donghu.activity.SeatPayActivity;
import com.zendara.cinema.donghu.activity.SeatPayFinishActivity;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

public class SeatPayActivityTest extends TicketTestBase {

    /** The pay screen as the confirm screen's "确认" opens it, once its pay info is shown. */
    static SeatPayActivity openPay() throws Exception {
        // The pay screen is launched from the Intent the confirm button started. The test then
        // waits until the pay button carries a price, which marks the order info as loaded.
        confirmOrder(2).findViewById(R.id.tv_order_confirm).performClick();
        SeatPayActivity pay = launch(SeatPayActivity.class, nextStartedActivity());
        waitUntil(() -> text(pay, R.id.tv_orderPay_pay).startsWith("去支付 ￥"));
        return pay;
    }

    static void choose(SeatPayActivity pay, int row) {
        ((ViewGroup) pay.findViewById(R.id.view_orderPay_payList)).getChildAt(row).performClick();
        pay.findViewById(R.id.tv_orderPay_pay).performClick();
    }

    static int lastOrder() {
        return BackendServer.lastOrderId(BackendServer.TEST_PHONE);
    }

    /** The next screen started must be the ticket result of the last order, which the server holds paid. */
    static void assertTicketResult() {
        Intent finish = nextStartedActivity();
        assertEquals(SeatPayFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(String.valueOf(lastOrder()), finish.getStringExtra("order_id"));
        // A result screen for an order the server did not mark as status 2 fails here.
        assertEquals(2, BackendServer.orderStatus(lastOrder()));
    }

    @After
    public void unpaid() {
        // The paid flags are static on the SDK classes, so they are reset after every test to keep
        // one test's success from carrying into the next.
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    @Test
    public void paysFromTheBalanceAndOpensTheTicketResult() throws Exception {
        SeatPayActivity pay = openPay();
        assertEquals(3, ((ViewGroup) pay.findViewById(R.id.view_orderPay_payList)).getChildCount());
        assertEquals("会员卡余额支付", text(pay, R.id.tv_recharge_itemTitle));
        // With no setBalance call the row shows 200.0. The recharge strip is hidden here, unlike
        // with the 1.0 balance below.
        assertEquals("200.0", text(pay, R.id.tv_orderPay_userMoney));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_orderPay_recharge).getVisibility());

        choose(pay, 0);
        confirmDialog();
        assertTicketResult();
        assertTrue(BackendServer.balance(BackendServer.TEST_PHONE) < 200f);
    }

    @Test
    public void withoutEnoughBalanceOpensRechargeAndReloadsAfter() throws Exception {
        login();
        BackendServer.setBalance(BackendServer.TEST_PHONE, 1f);
        SeatPayActivity pay = openPay();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_orderPay_recharge).getVisibility());

        choose(pay, 0);
        confirmDialog();
        Intent recharge = nextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("ticket_recharge", recharge.getStringExtra("recharge_action"));
        // The order stays at 0: a short balance opens recharge instead of charging.
        assertEquals(0, BackendServer.orderStatus(lastOrder()));

        BackendServer.setBalance(BackendServer.TEST_PHONE, 300f);
        // Delivering RESULT_OK as RechargeActivity would must make the pay screen reload its
        // balance: 300.0 replaces 1.0 and the recharge strip hides.
        shadowOf(pay).receiveResult(recharge, Activity.RESULT_OK, new Intent());
        waitUntil(() -> pay.findViewById(R.id.ll_orderPay_recharge).getVisibility() == View.GONE);
        assertEquals("300.0", text(pay, R.id.tv_orderPay_userMoney));
    }

    @Test
    public void paysByWeChatOnlyWhenPaid() throws Exception {
        SeatPayActivity pay = openPay();
        choose(pay, 1);
        // With the paid flag off, the entry activity finishes at once and opens no result screen,
        // even after a second of idling.
        assertTrue(launch(WXPayEntryActivity.class, nextStartedActivity()).isFinishing());
        idle(1_000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, BackendServer.orderStatus(lastOrder()));

        WXAPIFactory.setPaidForTest(true);
        choose(pay, 1);
        launch(WXPayEntryActivity.class, nextStartedActivity());
        assertTicketResult();
        // The balance stays at 200: a payment made this way must not also charge the card.
        assertEquals(200f, BackendServer.balance(BackendServer.TEST_PHONE), 0f);
    }

    @Test
    public void paysByAlipayOnlyWhenPaid() throws Exception {
        SeatPayActivity pay = openPay();
        choose(pay, 2);
        // The PayTask path has no entry screen, so the closing of the loading dialog marks its
        // answer as handled.
        waitUntil(() -> !ViewUtils.isLoadingDialogShow());
        idle(1_000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, BackendServer.orderStatus(lastOrder()));

        PayTask.setPaidForTest(true);
        choose(pay, 2);
        assertTicketResult();
    }
}
