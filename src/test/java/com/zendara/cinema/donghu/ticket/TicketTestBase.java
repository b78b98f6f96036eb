/*
 * Gives the ticket tests two views of one show: the backend's seat plan, fetched by a separate
 * HTTP call outside the app, and the app's own screens, started through AppTestBase's helpers.
 * plan feeds seatsInRow0, which feeds seatInfos, so the seats a test orders are always the first
 * free seats of row 0 as the backend reports them at that moment. confirmOrder and openSeats each
 * return only after waiting on the screen they open.
 */
package com.zendara.cinema.donghu.ticket;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatConfirmActivity;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;
import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.utils.ViewUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared steps of the ticket tests: the server's seat plan and an order made on the confirm screen. */
abstract class TicketTestBase extends AppTestBase {

    /**
     * Each call makes a new OkHttpClient and parses the whole body into SeatBean; the try block
     * closes the response even when parsing fails.
     */
    static SeatBean plan(int scheduleId) throws Exception {
        Request request = new Request.Builder().url("http://cinema-api.example/api/plan-site?schedule_id=" + scheduleId).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), SeatBean.class);
        }
    }

    /** Column indexes of the seats in the first row of the plan with the given state (0 free, 1 sold). */
    static List<Integer> seatsInRow0(SeatBean plan, int state) {
        List<Integer> cols = new ArrayList<>();
        // Row 0 also holds aisle slots, which the plan marks with state -2, so y counts them too
        // and never matches state 0 or 1 for them.
        for (int y = 0; y < plan.getSites().get(0).size(); y++) {
            if (plan.getSites().get(0).get(y).getState() == state) cols.add(y);
        }
        return cols;
    }

    /** seat_infos as the seat screen posts them, for the first n free seats of a show. */
    static String seatInfos(int scheduleId, int n) throws Exception {
        SeatBean plan = plan(scheduleId);
        List<String> infos = new ArrayList<>();
        // Row 0 must hold at least n free seats or subList throws; with two free seats and n of 2,
        // both are taken.
        for (int y : seatsInRow0(plan, 0).subList(0, n)) {
            SeatBean.SitesBean s = plan.getSites().get(0).get(y);
            infos.add("{\"seatNo\":\"" + s.getSeat_no() + "\",\"row\":" + s.getRow() + ",\"col\":" + s.getCol() + "}");
        }
        // List.toString joins the objects as [a, b], which reads as a JSON array.
        return infos.toString();
    }

    /** Logs in and opens the confirm screen for n seats of show 201, as the seat screen does, once the order is made. */
    static SeatConfirmActivity confirmOrder(int n) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatConfirmActivity.class)
                .putExtra("schedule_id", "201").putExtra("seat_infos", seatInfos(201, n));
        SeatConfirmActivity confirm = launch(SeatConfirmActivity.class, intent);
        TextView time = confirm.findViewById(R.id.tv_order_time);
        waitUntil(() -> time.length() > 0);
        return confirm;
    }

    /** The seat screen of show 201, opened from its row on the showtimes screen, once its seats are loaded. */
    static SeatSelectActivity openSeats() {
        // Child 2 of the showtimes list is taken as show 201's row; clicking its buy button starts
        // the seat screen, which is then built from that started intent.
        SelectionNumberActivityTest.openShowtimes().getChildAt(2).findViewById(R.id.tv_filmBuy).performClick();
        SeatSelectActivity seats = launch(SeatSelectActivity.class, nextStartedActivity());
        waitUntil(() -> !ViewUtils.isLoadingDialogShow());
        return seats;
    }
}
