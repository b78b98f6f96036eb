/*
 * Checks that the message center shows cached messages first, replaces them with the server's
 * first page of ten and caches that page, and appends the rest when pulled up. The list and pullUp
 * helpers are shared with AchievementTest. list assumes that the first child of the content area
 * is a ZendaRaRecyclerView, which holds for both screens.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.MessageCenterActivity;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import org.junit.Test;

import stubserver.BackendServer;

public class MessageCenterTest extends AppTestBase {

    /** The list a BaseActivity screen puts in its content area. */
    static ZendaRaRecyclerView list(Activity a) {
        return (ZendaRaRecyclerView) ((ViewGroup) a.findViewById(R.id.fl_baseContentView)).getChildAt(0);
    }

    /** Drags the list up, which asks for the next page. */
    static void pullUp(ZendaRaRecyclerView list) {
        // All events share one timestamp. Moves to y=300 and then y=200 drag the content up by 100
        // pixels, and the UP at y=200 ends the drag, which the list takes as a request for the
        // next page.
        long t = SystemClock.uptimeMillis();
        for (int y : new int[]{300, 200}) {
            list.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void showsCachedMessagesThenPagesFromTheServer() throws Exception {
        login();
        BackendServer.addHistory(BackendServer.TEST_PHONE, 12);  // 13 messages: two pages
        CacheUtils.put("MessageCenterCacheData", "[{\"message\":\"缓存的消息\",\"created_at\":\"2020-01-01 10:00\"}]");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_message).performClick();
        Intent next = nextStartedActivity();
        MessageCenterActivity a;
        RecyclerView rows;
        // While this block runs, holdAnswers keeps the server's reply back, so the cached row is
        // still showing when it is asserted.
        try (AutoCloseable held = BackendServer.holdAnswers()) {
            a = launch(MessageCenterActivity.class, next);
            rows = list(a).getRecyclerView();
            assertEquals("缓存的消息", text(rows, 0, R.id.tv_message));
        }

        // Ten rows are one full page. With thirteen messages, the pull-up brings in the last
        // three.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("购票成功：《长街少年》5排1座", text(rows, 0, R.id.tv_message));
        assertTrue(CacheUtils.get("MessageCenterCacheData", String.class).contains("5排1座"));
        pullUp(list(a));
        // Position 12 is the last of the thirteen rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        assertTrue(text(rows, 12, R.id.tv_message).startsWith("欢迎来到"));
    }
}
