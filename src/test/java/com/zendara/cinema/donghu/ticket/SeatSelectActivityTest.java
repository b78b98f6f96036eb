/*
 * Exercises SeatSelectActivity: picking and dropping seats on SeatTable with the chip list
 * mirroring the picks, the login check and hand-off to SeatConfirmActivity, and changing session
 * in the popup. It also checks cancelling the order on back, failing on an empty plan, and keeping
 * the pinch focus fixed. Seats come from plan(201) and seatsInRow0, so the tests follow whatever
 * seats the plan holds.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.SeatConfirmActivity;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;
import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.views.SeatTable;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.BackendServer;

public class SeatSelectActivityTest extends TicketTestBase {

    @Test
    public void picksSeatsChangesSessionConfirmsAndCancelsTheOrderOnBack() throws Exception {
        SeatSelectActivity seats = openSeats();
        SeatTable table = seats.findViewById(R.id.seatTable);
        RecyclerView chips = seats.findViewById(R.id.rv_seat);
        SeatBean plan = plan(201);
        List<Integer> free = seatsInRow0(plan, 0);

        for (int i = 0; i < 3; i++) table.clickSeat(0, free.get(i));
        // A seat from seatsInRow0(plan, 1) adds no chip, so the count stays at the three free
        // picks.
        table.clickSeat(0, seatsInRow0(plan, 1).get(0));
        assertEquals(3, chips.getAdapter().getItemCount());
        table.clickSeat(0, free.get(3));
        // The fifth pick is refused with a toast; four is the limit.
        table.clickSeat(0, free.get(4));
        assertEquals("最多只能选择4个座位", latestToast());
        waitUntil(() -> chips.getChildCount() == 4);
        chips.getChildAt(0).performClick();
        waitUntil(() -> chips.getChildCount() == 3);
        SeatBean.SitesBean second = plan.getSites().get(0).get(free.get(1));
        // With the first chip tapped away, the first remaining chip is free.get(1), labelled from
        // its row and column.
        assertEquals(second.getRow() + "排" + second.getCol() + "座", text(chips.getChildAt(0), R.id.tv_seat_seatNum));

        // Without a login, confirm asks for one; with one, it opens the confirm screen.
        seats.findViewById(R.id.tv_seat_confirm).performClick();
        assertEquals(AuthActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        login();
        seats.findViewById(R.id.tv_seat_confirm).performClick();
        Intent confirmIntent = nextStartedActivity();
        assertEquals("201", confirmIntent.getStringExtra("schedule_id"));
        SeatConfirmActivity confirm = launch(SeatConfirmActivity.class, confirmIntent);
        // The order exists once the confirm screen reports RESULT_OK. receiveResult passes that
        // result back so the seat screen knows of the order that back later cancels.
        waitUntil(() -> shadowOf(confirm).getResultCode() == Activity.RESULT_OK);
        int orderId = BackendServer.lastOrderId(BackendServer.TEST_PHONE);
        confirm.finish();
        shadowOf(seats).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());

        // Another session: the seats are loaded again and the picks dropped.
        TextView playTime = seats.findViewById(R.id.tv_seat_playTime);
        String before = playTime.getText().toString();
        seats.findViewById(R.id.tv_seat_change).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView days = popup.getContentView().findViewById(R.id.session_header);
        RecyclerView sessions = ((ZendaRaRecyclerView) popup.getContentView().findViewById(R.id.session_rv)).getRecyclerView();
        waitUntil(() -> days.getChildCount() > 1);
        days.getChildAt(1).performClick();
        waitUntil(() -> sessions.getChildCount() > 0);
        sessions.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        assertNotEquals(before, playTime.getText().toString());
        assertEquals(0, chips.getAdapter().getItemCount());
        // The new session's seat plan must finish loading before back is pressed.
        waitUntil(() -> !ViewUtils.isLoadingDialogShow());

        // Back after an order was made: the order is cancelled on the server.
        seats.onBackPressed();
        // Accepting the dialog cancels the order on the server (status -1) before the screen
        // finishes.
        confirmDialog();
        waitUntil(() -> BackendServer.orderStatus(orderId) == -1);
        assertTrue(seats.isFinishing());
    }

    /** A seat plan answered with an empty body fails: the loading view goes and the failure is told. */
    @Test
    public void anEmptySeatPlanIsAFailure() {
        BackendServer.answerNext("/api/plan-site", "");
        openSeats();
        assertEquals("获取座位信息失败，请稍后重试", latestToast());
    }

    @Test
    public void pinchZoomsAroundThePointBetweenTheFingers() throws Exception {
        SeatTable table = openSeats().findViewById(R.id.seatTable);
        // matrix is read once, so the check sees the zoom only if SeatTable changes this same
        // object in place.
        Field field = SeatTable.class.getDeclaredField("matrix");
        field.setAccessible(true);
        Matrix matrix = (Matrix) field.get(table), toTable = new Matrix();
        matrix.invert(toTable);
        // (160, 120) is the midpoint of the fingers at x 60 and 260.
        float[] between = {160, 120};
        toTable.mapPoints(between);  // the spot of the hall between the fingers
        table.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 120));
        // 1 << 8 puts pointer index 1 in the action's pointer-index bits, marking the second
        // finger as the one going down.
        table.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 60, 120, 260, 120));
        table.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 120, 280, 120));
        // Both fingers move out evenly, from 200 to 240 to 300 px apart. The midpoint stays at x
        // 160 while the span grows 1.5 times.
        table.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 120, 310, 120));
        matrix.mapPoints(between);
        // Mapping the hall spot forward again must land within 1 px of the midpoint, so the zoom
        // is centred between the fingers.
        assertEquals(160, between[0], 1);
        assertEquals(120, between[1], 1);
    }
}
