/*
 * Opens SelectionNumberActivity for film 2 and checks its schedule list: the film pager and date
 * strip, and the buy button handing a show id to SeatSelectActivity. It also checks the 15-minute
 * cut-off before a show starts and the empty view when the film has no shows. Start times are set
 * on BackendServer before launch, so each case decides which rows are still on sale.
 */
package com.zendara.cinema.donghu.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;
import com.zendara.cinema.donghu.activity.SelectionNumberActivity;
import com.zendara.cinema.donghu.views.ClipViewPager;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

public class SelectionNumberActivityTest extends AppTestBase {

    static SelectionNumberActivity showtimes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionNumberActivity.class).putExtra("FilmId", 2);
        return launch(SelectionNumberActivity.class, intent);
    }

    /** Opens the showtimes of film 2 as its buy button does, and waits for the schedule rows. */
    static ListView openShowtimes() {
        ListView list = showtimes().findViewById(R.id.lv_selection_number);
        // Waiting for more than three children, not just an adapter, keeps taps off rows not yet
        // laid out.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3);
        return list;
    }

    @Test
    public void showsTheFilmsShowtimesAndOpensTheSeatMap() {
        ListView list = openShowtimes();
        ClipViewPager pager = list.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("长街少年", ((TextView) list.findViewById(R.id.tv_selection_film_head)).getText().toString());
        assertTrue(((RecyclerView) list.findViewById(R.id.rv_selection_time_head)).getAdapter().getItemCount() >= 2);

        list.getChildAt(2).findViewById(R.id.tv_filmBuy).performClick();
        Intent seats = nextStartedActivity();
        assertEquals(SeatSelectActivity.class.getName(), seats.getComponent().getClassName());
        // The id arrives as an int extra; row 2 carries show 201.
        assertEquals(201, seats.getIntExtra("schedule_id", 0));
    }

    @Test
    public void refusesRowsNotOnSaleOrTooCloseToTheirStart() {
        long now = System.currentTimeMillis() / 1000;
        // Starts are set against the 900 s cut-off: 820 and 880 s are inside it, while 902 s is 2
        // s outside and still on sale at launch.
        BackendServer.setShowStart(201, now + 820);
        BackendServer.setShowStart(202, now + 880);
        BackendServer.setShowStart(203, now + 902);
        ListView list = openShowtimes();

        // the tapped row's own tip, not the first row's
        list.getChildAt(3).findViewById(R.id.ll_number_item).performClick();
        assertEquals(text(list.getChildAt(3), R.id.tv_start_time) + "场次开场前15分钟停止在线售票", latestToast());
        // After at least 3 s the 902 s show is at most 899 s away, so the buy tap must check the
        // time again and refuse it.
        waitUntil(() -> System.currentTimeMillis() / 1000 >= now + 3);
        list.setSelection(4);
        waitUntil(() -> list.getLastVisiblePosition() >= 4);
        // setSelection only scrolls; position 4 becomes a child index by subtracting the first
        // visible position, since ListView reuses its children.
        list.getChildAt(4 - list.getFirstVisiblePosition()).findViewById(R.id.tv_filmBuy).performClick();
        assertEquals("为保证您的观影体验，影院在影片开始的15分钟前停止在线购票服务", latestToast());
        // The refusal happens before any seat screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFilmWithoutShowtimesShowsAnEmptySchedule() {
        for (int id : BackendServer.showIds(2)) {
            // Start 0 puts every show of film 2 in the past, so none can be listed.
            BackendServer.setShowStart(id, 0);
        }
        SelectionNumberActivity activity = showtimes();
        View empty = activity.findViewById(R.id.ll_no_movie);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The list still holds two items and no schedule rows.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_selection_number)).getAdapter().getCount());
    }
}
