/*
 * Takes one seat of show 201 from SeatSelectActivity into SeatConfirmActivity and follows the lock
 * through its timeout. The seat is held while the countdown runs; after 15 minutes the order is
 * cancelled and the seat screen gets a time_over intent. The seat screen then reloads a plan in
 * which the seat is free again.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatConfirmActivity;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.views.SeatTable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import stubserver.BackendServer;

public class SeatConfirmActivityTest extends TicketTestBase {

    @Test
    public void locksTheSeatsCountsDownAndOnTimeoutCancelsAndReloadsTheSeatMap() throws Exception {
        login();
        SeatSelectActivity seats = openSeats();
        SeatTable table = seats.findViewById(R.id.seatTable);
        RecyclerView chips = seats.findViewById(R.id.rv_seat);
        int seat = seatsInRow0(plan(201), 0).get(0);
        table.clickSeat(0, seat);
        seats.findViewById(R.id.tv_seat_confirm).performClick();

        SeatConfirmActivity confirm = launch(SeatConfirmActivity.class, nextStartedActivity());
        TextView time = confirm.findViewById(R.id.tv_order_time);
        waitUntil(() -> time.length() > 0);
        int orderId = BackendServer.lastOrderId(BackendServer.TEST_PHONE);
        // State 1 in the re-read plan means the seat is held for the order just made; the 0
        // checked at the end means it was released.
        assertEquals(1, plan(201).getSites().get(0).get(seat).getState());
        String first = time.getText().toString();
        idle(5_000);
        assertNotEquals(first, time.getText().toString());

        // 900 000 ms passes the 15-minute order window, after which the confirm button must stop
        // taking clicks.
        idle(900_000);
        assertEquals(false, confirm.findViewById(R.id.tv_order_confirm).isClickable());
        confirmDialog();
        waitUntil(() -> BackendServer.orderStatus(orderId) == -1);
        Intent back = nextStartedActivity();
        assertEquals("time_over", back.getStringExtra("time_over"));
        // The back intent reaches the existing seat screen through onNewIntent, which must clear
        // the picked seats and reload the plan.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(seats, back);
        assertEquals(0, chips.getAdapter().getItemCount());
        waitUntil(() -> !ViewUtils.isLoadingDialogShow());
        assertEquals(0, plan(201).getSites().get(0).get(seat).getState());
        table.clickSeat(0, seat);
        assertEquals(1, chips.getAdapter().getItemCount());
    }
}
