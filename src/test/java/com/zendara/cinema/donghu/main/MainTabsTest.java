/*
 * Tests of the lists in the main screen's three tabs. The hot-line list is shown from cache and
 * then from the server, with paging and pull to refresh. The will-play list is grouped under date
 * headers and has the want toggle, and the daily-update list has date dividers, paging and trailer
 * links. dragUp plays the load-more gesture as raw touch events, and wantIcon reads the resource a
 * row's want drawable was created from, so icon state is compared by id. holdAnswers keeps the
 * server from answering while the cache-first view is checked.
 */
package com.zendara.cinema.donghu.main;

import static com.zendara.cinema.donghu.main.MainActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.adapter.WillPlayAdapter;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import org.junit.Test;

import java.util.List;

import stubserver.BackendServer;

public class MainTabsTest extends AppTestBase {

    /** A finger drags the list up by 100 px: the list's load-more gesture. */
    static void dragUp(RecyclerView rv) {
        // Two MOVE events at y 500 and then y 400 make a 100 px upward drag with no DOWN before
        // them; the UP at y 400 ends the drag.
        for (float y : new float[]{500, 400}) {
            long now = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static int wantIcon(RecyclerView rv, int position) {
        // A row that is not laid out gives 0, so callers that wait on an icon keep waiting instead
        // of failing on null.
        View row = rv.getLayoutManager().findViewByPosition(position);
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.img_willPlay_want)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void hotLineShowsTheCacheThenPagesAndRefreshes() throws Exception {
        // The cache holds one film, and the server holds its answers inside the try, so the first
        // row must come from the cache.
        CacheUtils.put("HotLineCacheData", "[{\"ID\":9,\"name\":\"昨日片单\",\"price\":\"30元\"}]");
        MainActivity main;
        try (AutoCloseable held = BackendServer.holdAnswers()) {
            main = launch(MainActivity.class);
            assertEquals("昨日片单", text(list(main, 0), 0, R.id.tv_hotLine_filmName));
        }
        // Once the hold is closed, the server's page replaces the cached row: 4 rows with 星河彼岸
        // first.
        RecyclerView hot = list(main, 0);
        waitUntil(() -> hot.getAdapter().getItemCount() == 4);
        assertEquals("星河彼岸", text(hot, 0, R.id.tv_hotLine_filmName));

        dragUp(hot); // page 2 is empty: the end of the list
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) hot.getAdapter();
        // The footer appears as loading starts and goes away when the empty page returns; a second
        // drag then adds neither a footer nor rows, so the end of the list is remembered.
        assertNotNull(adapter.getFooterView());
        waitUntil(() -> adapter.getFooterView() == null);
        dragUp(hot);
        assertNull(adapter.getFooterView());
        assertEquals(4, adapter.getItemCount());

        // Removing the cache first makes its return the proof that the refresh stored new data.
        CacheUtils.remove("HotLineCacheData");
        // The wrapper sits three parents above the RecyclerView.
        ZendaRaRecyclerView pull = (ZendaRaRecyclerView) hot.getParent().getParent().getParent();
        pull.startRefresh(); // what a pull on the list ends in
        assertTrue(pull.getRefresh().isRefreshing());
        waitUntil(() -> CacheUtils.get("HotLineCacheData", String.class) != null && !pull.getRefresh().isRefreshing());
    }

    @Test
    public void willPlayGroupsFilmsUnderDatesPagesAndTogglesWant() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView willPlay = list(main, 1);
        waitUntil(() -> "深海来信".equals(text(willPlay, 0, R.id.tv_willPlay_filmName)));
        RecyclerView.LayoutManager lm = willPlay.getLayoutManager();
        // Headers are item decorations, so they are measured as the row's top decoration height:
        // row 0 opens a date, row 1 shares that date, and row 2 opens a later date.
        assertTrue(lm.getTopDecorationHeight(lm.findViewByPosition(0)) > 0); // a date header above the first film
        assertEquals(0, lm.getTopDecorationHeight(lm.findViewByPosition(1))); // same date, no header
        willPlay.scrollToPosition(2);
        waitUntil(() -> lm.findViewByPosition(2) != null);
        assertTrue(lm.getTopDecorationHeight(lm.findViewByPosition(2)) > 0); // a later date
        dragUp(willPlay);
        assertNotNull(((BaseRecyclerAdapter) willPlay.getAdapter()).getFooterView());
        waitUntil(() -> ((BaseRecyclerAdapter) willPlay.getAdapter()).getFooterView() == null);
        // The page loaded by the drag leaves the list at 3 rows.
        assertEquals(3, willPlay.getAdapter().getItemCount());

        willPlay.scrollToPosition(0);
        waitUntil(() -> lm.findViewByPosition(0) != null);
        // Logged out, the click goes to login. Logged in, it flips the icon at once, the server's
        // wants gain 5, and the button takes clicks again once the call ends.
        lm.findViewByPosition(0).findViewById(R.id.ll_willPlay_want).performClick();
        assertEquals(AuthActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        login();
        lm.findViewByPosition(0).findViewById(R.id.ll_willPlay_want).performClick();
        assertEquals(R.mipmap.want_true, wantIcon(willPlay, 0));
        waitUntil(() -> ((List<?>) BackendServer.user(BackendServer.TEST_PHONE).get("wants")).contains(5));
        waitUntil(() -> lm.findViewByPosition(0).findViewById(R.id.ll_willPlay_want).isClickable());
    }

    /** A want toggled on a trailer opened from another list names no row of this one. */
    @Test
    public void wantFromAnotherListLeavesWillPlayAlone() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView willPlay = list(main, 1);
        // clickedPosition of -1 means no row of this list started the toggle, so the broadcast
        // must change no icon; the static field is set here so a value left behind cannot decide
        // the result.
        WillPlayAdapter.clickedPosition = -1;
        AuthUtils.sendBroadcastWant(true);
        idle(100);
        assertEquals(R.mipmap.want_false, wantIcon(willPlay, 0));
    }

    /** A film's second trailer, opened from its daily-update row, is the one playing in the related list. */
    @Test
    public void dailyUpdateRowPlaysItsOwnTrailer() {
        RecyclerView daily = list(launch(MainActivity.class), 2);
        // Row 2 is the panda film's second trailer. Its video click opens the page on that
        // trailer, and in the page's related list, row 2 is the one playing, so clicking it only
        // toasts.
        View panda = row(daily, 2);
        assertEquals("《熊猫大冒险》幕后特辑", text(panda, R.id.tv_film_name));
        panda.findViewById(R.id.fl_video).performClick();
        VideoActivity video = launch(VideoActivity.class, nextStartedActivity());
        waitUntil(() -> video.findViewById(R.id.ll_film_head) != null);
        View related = video.findViewById(R.id.ll_film_head);
        while (!(related instanceof RecyclerView)) related = (View) related.getParent();
        row((RecyclerView) related, 2).performClick();
        assertEquals("正在播放该视频，请选择其它视频", latestToast());
    }

    @Test
    public void dailyUpdateShowsRowsUnderDateDividersAndPages() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView daily = list(main, 2);
        // The first page gives 10 items, dividers included; the first drag brings the count to 19,
        // and a further drag ends the list with the count unchanged.
        waitUntil(() -> daily.getAdapter().getItemCount() == 10);
        TextView divider = daily.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_dailyUpdate_time);
        assertTrue(divider.getText().toString().startsWith("今天"));
        assertNotSame(Typeface.DEFAULT, divider.getTypeface()); // home_divid_title.otf
        // Row 1 is a film row under the first divider.
        assertNotNull(text(daily, 1, R.id.tv_film_name));
        dragUp(daily);
        waitUntil(() -> daily.getAdapter().getItemCount() == 19);
        dragUp(daily);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) daily.getAdapter();
        waitUntil(() -> adapter.getFooterView() == null);
        assertEquals(19, adapter.getItemCount());
    }
}
