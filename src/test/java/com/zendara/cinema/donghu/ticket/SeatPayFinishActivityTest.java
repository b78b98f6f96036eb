/*
 * Checks that SeatPayFinishActivity follows an order's issuing on the server. It keeps querying
 * while the order is at status 1 and switches to the success layout once it is 2. For a failed
 * order (-1) it retries a failed query and offers a way back to seat selection.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatPayFinishActivity;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

public class SeatPayFinishActivityTest extends TicketTestBase {

    @Test
    public void pollsUntilTheTicketIsIssuedThenShowsIt() throws Exception {
        SeatPayActivityTest.choose(SeatPayActivityTest.openPay(), 0);
        confirmDialog();
        Intent intent = nextStartedActivity();
        int orderId = Integer.parseInt(intent.getStringExtra("order_id"));
        // Status 1 is forced before the result screen opens, so its first queries find the ticket
        // still being issued.
        BackendServer.setOrderStatus(orderId, 1);

        View finish = launch(SeatPayFinishActivity.class, intent).getWindow().getDecorView();
        waitUntil(() -> text(finish, R.id.tv_payResult_ticketTips).equals("正在出票"));
        // Two seconds at status 1 must not bring up the reorder button.
        idle(2_000);
        assertEquals(View.GONE, finish.findViewById(R.id.tv_payResult_reOrder).getVisibility());
        BackendServer.setOrderStatus(orderId, 2);
        // The success block is looked up on each pass because it is only in the view tree once the
        // ticket is issued.
        waitUntil(() -> finish.findViewById(R.id.ll_payResult_tickSuccess) != null);
        assertEquals("出票成功", text(finish, R.id.tv_payResult_ticketTips));
        String code = text(finish, R.id.tv_payResult_ticketNum);
        assertTrue(code.matches("\\d{8}"));
        assertTrue(text(finish, R.id.tv_payResult_order).endsWith(String.valueOf(orderId)));
        assertTrue(text(finish, R.id.tv_payResult_time).length() > 0);
        assertEquals("会员卡支付", text(finish, R.id.tv_payResult_payType));
        WebView qr = finish.findViewById(R.id.wv_payResult_qr);
        assertTrue(shadowOf(qr).getLastLoadDataWithBaseURL().data.contains(code));
    }

    @Test
    public void retriesAFailedQueryAndOffersToOrderAgainForAFailedOrder() throws Exception {
        login();
        BackendServer.setOrderStatus(1001, -1);
        BackendServer.failNext("/api/order-ticket/1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatPayFinishActivity.class).putExtra("order_id", "1001");
        View finish = launch(SeatPayFinishActivity.class, intent).getWindow().getDecorView();
        View retry = finish.findViewById(R.id.ll_baseLoading);
        // The first query fails, so the loading view becomes a tappable retry. The tap makes a
        // second query, which reads status -1.
        waitUntil(retry::isShown);
        retry.performClick();
        waitUntil(() -> text(finish, R.id.tv_payResult_ticketTips).equals("出票失败"));
        finish.findViewById(R.id.tv_payResult_reOrder).performClick();
        Intent again = nextStartedActivity();
        assertEquals(SeatSelectActivity.class.getName(), again.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP | SINGLE_TOP, so the existing seat screen is brought
        // back with the intent rather than a new one stacked on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, again.getFlags());
    }
}
