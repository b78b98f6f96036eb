/*
 * Checks the comment list on two screens: the comment tab of the video page and the all-comments
 * page opened from the film detail footer. list finds the CommentFragment among an activity's
 * fragments and returns its root view as the ZendaRaRecyclerView, or null if none is attached. On
 * the all-comments page the test also covers a manual refresh and a pull-up load. That load adds a
 * footer row, which is removed when page 2 comes back empty.
 */
package com.zendara.cinema.donghu.film;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.FilmCommentActivity;
import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.fragment.CommentFragment;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import org.junit.Test;

public class FilmCommentTest extends AppTestBase {

    static ZendaRaRecyclerView list(android.support.v4.app.FragmentActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The fragment's root view must itself be the ZendaRaRecyclerView, or this cast throws
            // ClassCastException.
            if (f instanceof CommentFragment) return (ZendaRaRecyclerView) f.getView();
        }
        return null;
    }

    @Test
    public void commentTabAndAllCommentsPageAndRefresh() {
        // the video page sets the film on its comment tab before the tab has a view
        VideoActivity v = VideoTest.openVideo(1).get();
        ((ViewPager) v.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        ZendaRaRecyclerView tab = list(v);
        waitUntil(() -> tab.getRecyclerView().getAdapter() != null);
        assertEquals(4, tab.getRecyclerView().getAdapter().getItemCount());

        FilmDetailActivity d = FilmDetailTest.openDetail(1);
        FilmDetailTest.comments(d).getFooterView().performClick();
        FilmCommentActivity a = launch(FilmCommentActivity.class, nextStartedActivity());
        ZendaRaRecyclerView all = list(a);
        RecyclerView rv = all.getRecyclerView();
        waitUntil(() -> rv.getAdapter() != null && !all.getRefresh().isRefreshing());
        assertEquals(4, rv.getAdapter().getItemCount());
        all.startRefresh();
        assertTrue(all.getRefresh().isRefreshing());
        waitUntil(() -> !all.getRefresh().isRefreshing());
        // pull up: the loading footer, then page 2 (empty) takes it away
        long t = SystemClock.uptimeMillis();
        // Two MOVE events from y=300 to y=100, with no DOWN event, make an upward drag of 200
        // pixels that starts loading more.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // Four comments plus the loading footer give 5 rows. The count returns to 4 when the empty
        // page 2 removes the footer.
        assertEquals(5, rv.getAdapter().getItemCount());
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    }
}
