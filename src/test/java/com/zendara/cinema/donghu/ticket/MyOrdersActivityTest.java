/*
 * Fills BackendServer with ten orders of chosen statuses, opens MyOrdersActivity and checks its
 * paged list: status texts, the unpaid order's countdown and pay button, the second page, paint
 * flags of reused rows, the QR dialog, the hand-off to SeatPayActivity, and the unpaid order
 * leaving once its time runs out. Orders are made through post and order with the same API calls
 * and token the app uses, so each row stands on a server record.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.activity.MyOrdersActivity;
import com.zendara.cinema.donghu.activity.SeatPayActivity;
import com.zendara.cinema.donghu.utils.AuthUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.BackendServer;

public class MyOrdersActivityTest extends TicketTestBase {

    /**
     * Sends a synchronous form POST with the logged-in token and returns the raw body. The try
     * block closes the Response, so callers get only the text.
     */
    static String post(String api, FormBody form) throws Exception {
        Request request = new Request.Builder().url("http://cinema-api.example/api/" + api)
                .header("Authorization", "Bearer " + AuthUtils.getToken()).post(form).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    /** A one-seat order for a show, made as the confirm screen makes it, and paid from the balance if asked. */
    static int order(int scheduleId, boolean pay) throws Exception {
        String made = post("order-ticket", new FormBody.Builder().add("schedule_id", String.valueOf(scheduleId))
                .add("seat_infos", seatInfos(scheduleId, 1)).build());
        int id = new JsonParser().parse(made).getAsJsonObject().get("order_id").getAsInt();
        if (pay) post("ticket/balance-pay", new FormBody.Builder().add("order_id", String.valueOf(id)).build());
        return id;
    }

    @Test
    public void listsPagesOfOrdersByStatusPaysQrAndDropsAnExpiredOne() throws Exception {
        login();
        // Newest first: unpaid, issued, issuing, failed, expired, refunded, then four issued; the seeded used ticket on page 2.
        int[] status = {2, 2, 2, 2, 6, 5, 3, 1, 2, 0};
        int[] ids = new int[10];
        BackendServer.setBalance(BackendServer.TEST_PHONE, 1000f);
        for (int i = 0; i < 10; i++) {
            // Only orders that end as issued (status 2) are paid, from the 1000 balance set above.
            // setOrderStatus then forces each final status whether or not it was paid.
            ids[i] = order(201 + i, status[i] == 2);
            BackendServer.setOrderStatus(ids[i], status[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class).putExtra("OpenFrom", "MainActivity");
        MyOrdersActivity orders = launch(MyOrdersActivity.class, intent);
        RecyclerView list = orders.findViewById(R.id.rv_common);
        // Waiting for exactly 10 keeps the checks off a half-loaded first page.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        View unpaid = row(list, 0);
        assertEquals("去支付", text(unpaid, R.id.tv_qrCode));
        assertTrue(text(unpaid, R.id.tv_time_left).length() > 0);
        assertEquals("出票成功", text(row(list, 1), R.id.tv_status));
        assertEquals("出票中", text(row(list, 2), R.id.tv_status));
        assertEquals("出票失败", text(row(list, 3), R.id.tv_status));
        assertEquals("已过期", text(row(list, 4), R.id.tv_status));
        assertEquals("已退款", text(row(list, 5), R.id.tv_status));

        // A scroll far past the end brings the list's bottom into view and so starts the next
        // page, which the wait below confirms.
        list.scrollBy(0, 100_000);
        // 11 rows and no loading footer: page 2 is in
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && ((BaseRecyclerAdapter) list.getAdapter()).getFooterView() == null);
        assertEquals("8", text(row(list, 10), R.id.tv_order_score));

        // Walking back up, reused rows of issued tickets keep their codes plain, not struck through,
        // and every code keeps its smooth (anti-aliased) text.
        for (int k = 9; k >= 1; k--) {
            TextView code = row(list, k).findViewById(R.id.tv_ticket_code);
            // Row k shows ids[9 - k], because the list runs newest first while ids were made
            // oldest first: row 1 is status[8] = 2, and row 6 is status[3] = 2.
            if (status[9 - k] == 2) assertEquals(0, code.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertTrue((code.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        }
        String code = text(row(list, 1), R.id.tv_ticket_code);
        assertTrue(code.matches("\\d{8}"));
        row(list, 1).findViewById(R.id.tv_qrCode).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The QR dialog renders through a WebView, so the code is looked for in the HTML passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) qr.findViewById(R.id.wv_order)).getLastLoadDataWithBaseURL().data.contains(code));
        qr.findViewById(R.id.iv_bg).performClick();

        // the unpaid order's countdown goes on in whichever row shows it now
        RecyclerView.ViewHolder rebound = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(rebound, 0);
        TextView left = rebound.itemView.findViewById(R.id.tv_time_left);
        String shown = left.getText().toString();
        idle(2000);
        assertNotEquals(shown, left.getText().toString());
        row(list, 0).findViewById(R.id.tv_qrCode).performClick();
        Intent pay = nextStartedActivity();
        assertEquals(SeatPayActivity.class.getName(), pay.getComponent().getClassName());
        // Row 0 is the newest order, ids[9], left unpaid by its status 0; its id travels as a
        // String extra.
        assertEquals(String.valueOf(ids[9]), pay.getStringExtra("order_id"));
        assertTrue(pay.getLongExtra("over_time", 0) > 0);

        // 900 000 ms is 15 minutes, enough for the unpaid order to time out. The list falls from
        // 11 rows to 10, and the issued ids[8] becomes row 0.
        idle(900_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("出票成功", text(row(list, 0), R.id.tv_status));
    }
}
