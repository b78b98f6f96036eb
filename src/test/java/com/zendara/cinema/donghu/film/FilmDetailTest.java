/*
 * Tests the film detail screen opened the way a push notification opens it. start builds a head
 * bean with name, score and cover, passes it to FilmDetailActivity.start, and launches the intent
 * that call started. openDetail also waits until the loading view is gone. comments takes the
 * BaseRecyclerAdapter from the CommentHeaderFragment, whose header view holds the film's
 * information and buttons. header and imageRes read values from it for the checks on the filled
 * header, the links out, the error retry and the praise and dislike buttons.
 */
package com.zendara.cinema.donghu.film;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.SelectionNumberActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.fragment.CommentHeaderFragment;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.BackendServer;

public class FilmDetailTest extends AppTestBase {

    /** Film detail as a push opens it (the list rows pass the same head). */
    static FilmDetailActivity start(int filmId) {
        FilmDetailHeadBean head = new FilmDetailHeadBean();
        head.setName("星河彼岸");
        head.setScore(8.6f);
        head.setCover("http://api.cinema.example/static/img/1f4e79-270x380.png");
        // start is given the application context, so the intent it starts is read back with
        // nextStartedActivity.
        FilmDetailActivity.start(RuntimeEnvironment.getApplication(), head, filmId);
        return launch(FilmDetailActivity.class, nextStartedActivity());
    }

    /** ...and waits until the loaded header replaces the loading one. */
    static FilmDetailActivity openDetail(int filmId) {
        FilmDetailActivity a = start(filmId);
        waitUntil(() -> a.findViewById(R.id.ll_include).getVisibility() == View.GONE);
        return a;
    }

    /** The comment list under the header, the header and its "more comments" footer. */
    static BaseRecyclerAdapter comments(FilmDetailActivity a) {
        CommentHeaderFragment f = (CommentHeaderFragment) a.getSupportFragmentManager().findFragmentById(R.id.filmDetail_fragment);
        // Reads the fragment's recyclerView field directly. The cast fails if filmDetail_fragment
        // holds a fragment of another type.
        return (BaseRecyclerAdapter) f.recyclerView.getRecyclerView().getAdapter();
    }

    static View header(FilmDetailActivity a) {
        return comments(a).getHeaderView();
    }

    static int imageRes(View root, int id) {
        // Robolectric records the resource each drawable was created from, so icon states can be
        // compared by mipmap id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailFillsHeaderListsAndBuy() {
        FilmDetailActivity a = openDetail(1);
        View h = header(a);
        // The title is not inside the list header, so it is found from the root of the status
        // view.
        assertEquals("星河彼岸", text(a.findViewById(R.id.v_filmDetail_status).getRootView(), R.id.tv_filmDetail_title));
        assertEquals("Beyond the Star River", text(h, R.id.tv_filmDetail_filmEnglishName));
        assertEquals("8.6", text(h, R.id.tv_hotLine_score));
        assertTrue(text(h, R.id.tv_filmDetail_filmInfo).startsWith("飞船在跃迁事故后"));
        assertEquals(2, ((LinearLayout) h.findViewById(R.id.ll_filmDetail_aboutVideo)).getChildCount());
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll_box_office).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll_comment).getVisibility());
        // Only three comments show here, and the footer leads to the full list.
        assertEquals(3, comments(a).getDataCount());
        assertTrue(comments(a).hasFooter());
        RecyclerView actors = h.findViewById(R.id.rv_filmDetail_actors), stills = h.findViewById(R.id.rv_filmDetail_picture);
        assertEquals(4, actors.getAdapter().getItemCount());
        assertEquals(5, stills.getAdapter().getItemCount());
        // poster, and the blurred copy behind it
        waitUntil(() -> ((ImageView) h.findViewById(R.id.img_filmDetail_icon)).getDrawable() != null
                && ((ImageView) h.findViewById(R.id.img_filmDetail_blurBg)).getDrawable() != null);

        h.findViewById(R.id.tv_forthwith_buy).performClick();
        Intent buy = nextStartedActivity();
        assertEquals(SelectionNumberActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("FilmId", 0));
        h.findViewById(R.id.fl_filmDetail_icon).performClick();
        assertEquals(VideoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() {
        // failNext spoils only the next request to that path, so the retry tap below gets a normal
        // answer.
        BackendServer.failNext("/api/film-detail");
        FilmDetailActivity a = start(1);
        View error = a.findViewById(R.id.ll_Loading);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("在这个星球中找不到", text(error, R.id.tv_loading));
        error.performClick();
        waitUntil(() -> a.findViewById(R.id.ll_include).getVisibility() == View.GONE);
        assertEquals("Beyond the Star River", text(header(a), R.id.tv_filmDetail_filmEnglishName));
    }

    @Test
    public void praiseNeedsLoginPostsOnceAndRevertsOnError() throws Exception {
        View h = header(openDetail(1));
        h.findViewById(R.id.ll_filmDetail_praise).performClick();
        // Without a login, praise opens the login screen instead of sending a vote.
        assertEquals(AuthActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        login();
        // The first vote after login will fail.
        BackendServer.failNext("/api/film-praise-step");
        h.findViewById(R.id.ll_filmDetail_dislike).performClick();
        // Dislike shows as chosen at once, and praise stays unclickable while the request runs.
        // After the failure both revert: the icon to dislike_false and praise to clickable.
        assertEquals(R.mipmap.disloke_true, imageRes(h, R.id.img_filmDetail_dislike));
        assertFalse(h.findViewById(R.id.ll_filmDetail_praise).isClickable());
        waitUntil(() -> h.findViewById(R.id.ll_filmDetail_praise).isClickable());
        assertEquals(R.mipmap.dislike_false, imageRes(h, R.id.img_filmDetail_dislike));

        h.findViewById(R.id.ll_filmDetail_praise).performClick();
        assertEquals(R.mipmap.praise_true, imageRes(h, R.id.img_filmDetail_praise));
        // The server keeps the user's votes as a map from film id to value. A value of 1 under
        // film 1 confirms the praise arrived.
        waitUntil(() -> Integer.valueOf(1).equals(((Map<?, ?>) BackendServer.user(BackendServer.TEST_PHONE).get("praise")).get(1)));
        // Waiting for all answers leaves no request pending, so the dislike tap is judged only by
        // what the screen does locally.
        waitForAnswers();
        // once: the other button sends nothing more
        h.findViewById(R.id.ll_filmDetail_dislike).performClick();
        assertEquals(R.mipmap.praise_true, imageRes(h, R.id.img_filmDetail_praise));
        assertEquals(R.mipmap.dislike_false, imageRes(h, R.id.img_filmDetail_dislike));
    }
}
