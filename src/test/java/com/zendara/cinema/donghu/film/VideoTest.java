/*
 * Robolectric tests for the trailer page, each reaching it through openVideo, which opens a film's
 * detail screen, clicks the poster's play button and builds a VideoActivity controller from the
 * intent that click recorded. The tests then drive the player with clicks, raw touches and idle
 * time. They check that the controls slide in and hide, that the page switches to landscape and
 * back, and that the next video plays on its own. They also cover the related list, the buy and
 * want buttons, and the release of the player when the page is destroyed. playing is the shared
 * step that gets past the not-Wi-Fi dialog and waits for the first frame before any assertion.
 */
package com.zendara.cinema.donghu.film;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.SelectionNumberActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.views.ZendaRaPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoTest extends AppTestBase {

    /** A film's detail, then the play button on its poster: the trailer page. */
    static ActivityController<VideoActivity> openVideo(int filmId) {
        FilmDetailActivity detail = FilmDetailTest.openDetail(filmId);
        FilmDetailTest.header(detail).findViewById(R.id.fl_filmDetail_icon).performClick();
        // Under Robolectric the click only records the intent; nextStartedActivity takes it and
        // controller builds the page from it, so each test owns the page's lifecycle.
        return controller(VideoActivity.class, nextStartedActivity());
    }

    @Test
    public void trailerPlaysGoesFullscreenAndTheNextFollows() {
        ActivityController<VideoActivity> c = openVideo(1);
        VideoActivity a = c.get();
        View player = a.findViewById(R.id.video_player), top = player.findViewById(R.id.player_top);
        // The idle gives the page time to show its dialog before getLatestDialog is asked for it.
        idle(300);
        // a mobile network: the not-Wi-Fi dialog first, confirming plays
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // A total of 01:00 means the trailer's length is known, and a negative translationY on the
        // top bar means the controls have slid up out of view; both must hold before the tap below
        // can show them.
        waitUntil(() -> text(player, R.id.player_totalTime).equals("01:00") && top.getTranslationY() < 0);
        // A tap brings the controls back, so the translation is 0 after 400 ms, and with no
        // further touch they slide away again within the next 3 s.
        player.findViewById(R.id.player_surface).performClick();
        idle(400);
        assertEquals(0f, top.getTranslationY(), 0);
        idle(3000);
        assertTrue(top.getTranslationY() < 0);

        // The button only requests landscape; Robolectric does not rotate, so the land qualifier
        // and configurationChange are applied by hand before the fullscreen title is checked.
        player.findViewById(R.id.player_vChange).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_title).getVisibility());
        // back in fullscreen only leaves it
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        assertEquals("《星河彼岸》终极预告", text(player, R.id.player_title));
        waitUntil(() -> a.findViewById(R.id.tv_name_head) != null);
        // 45 s of idle time carries playback toward the end of the one-minute trailer, which
        // brings up the next-video bar. The next title then takes over, and its own clock reaches
        // 00:02.
        idle(45_000);
        waitUntil(() -> player.findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        assertEquals("即将播放:  《星河彼岸》幕后特辑", text(player, R.id.tv_next_film));
        waitUntil(() -> text(player, R.id.player_title).equals("《星河彼岸》幕后特辑"));
        waitUntil(() -> text(player, R.id.player_currentTime).equals("00:02"));
    }

    @Test
    public void detailTabPlaysRelatedBuysAndWants() throws Exception {
        ActivityController<VideoActivity> c = openVideo(1);
        VideoActivity a = c.get();
        waitUntil(() -> a.findViewById(R.id.tv_name_head) != null);
        View head = a.findViewById(R.id.ll_film_head);
        assertEquals("星河彼岸", text(a.findViewById(R.id.tv_name_head).getRootView(), R.id.tv_name_head));
        // The head row sits inside the related list, so walking up the parents finds that
        // RecyclerView whatever the nesting depth; the walk needs a RecyclerView ancestor.
        View v = head;
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v;
        // Row 1 is the video already playing, so clicking it only toasts. Row 2 starts the page
        // again with SINGLE_TOP, which the test delivers through newIntent so that the same
        // activity switches its player.
        row(list, 1).performClick();
        assertEquals("正在播放该视频，请选择其它视频", latestToast());
        row(list, 2).performClick();
        Intent next = nextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        c.newIntent(next);
        assertEquals("《星河彼岸》幕后特辑", text(a.findViewById(R.id.video_player), R.id.player_title));

        // Buy and the head both carry film id 1 even after newIntent changed the playing video to
        // the film's second one.
        a.findViewById(R.id.tv_hotLine_filmBuy).performClick();
        Intent buy = nextStartedActivity();
        assertEquals(SelectionNumberActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("FilmId", 0));
        head.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("FilmId", 0));
    }

    @Test
    public void wantToSeeNeedsLoginTogglesAndTellsTheLists() throws Exception {
        // Film 5 is used here. Logged out, a click goes to AuthActivity. After login, each click
        // flips the icon at once, a broadcast reports IS_WANT as 1 and then 0, and the test
        // phone's stored wants gain 5 and then lose it.
        VideoActivity a = openVideo(5).get();
        waitUntil(() -> a.findViewById(R.id.ll_video_want) != null);
        View want = a.findViewById(R.id.ll_video_want);
        assertEquals(View.VISIBLE, want.getVisibility());
        want.performClick();
        assertEquals(AuthActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        login();
        // The receiver is registered only after login, so the logged-out click cannot add to told;
        // the default of -1 would show a broadcast that lacks the extra.
        List<Integer> told = new ArrayList<>();
        AuthUtils.registerWant(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getIntExtra(AuthUtils.IS_WANT, -1));
            }
        });
        want.performClick();
        assertEquals(R.mipmap.want_true, FilmDetailTest.imageRes(want, R.id.img_video_want));
        waitUntil(() -> told.size() == 1);
        assertEquals(Arrays.asList(5), BackendServer.user(BackendServer.TEST_PHONE).get("wants"));
        want.performClick();
        waitUntil(() -> told.size() == 2);
        assertEquals(Arrays.asList(1, 0), told);
        assertEquals(Arrays.asList(), BackendServer.user(BackendServer.TEST_PHONE).get("wants"));
    }

    /** Film 1's trailer playing on a page, once its controls hid at the first frame. */
    static ZendaRaPlayer playing(VideoActivity a) {
        ZendaRaPlayer player = a.findViewById(R.id.video_player);
        // The idle lets the page open the not-Wi-Fi dialog that confirmDialog then accepts, as in
        // the first test.
        idle(300);
        confirmDialog();  // not on Wi-Fi
        waitUntil(() -> text(player, R.id.player_totalTime).equals("01:00")
                && player.findViewById(R.id.player_top).getTranslationY() < 0);
        return player;
    }

    @Test
    public void swipeSeeksAndTapsToggleTheControls() {
        ZendaRaPlayer player = playing(openVideo(1).get());
        View top = player.findViewById(R.id.player_top), surface = player.findViewById(R.id.player_surface);
        // A horizontal drag of 180 px, from x 20 to x 200 at one height, is the seek gesture, and
        // it must not count as a tap; the later down and up at a single point is a tap.
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 50));
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 50));
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 50));
        idle(400);
        assertTrue(top.getTranslationY() < 0);  // the swipe leaves them hidden
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 50));
        idle(400);
        assertEquals(0f, top.getTranslationY(), 0);  // a tap still shows them
    }

    @Test
    public void nextVideoAfterAnErrorTakesTapsAndAClosedPageReleasesItsPlayer() throws Exception {
        ActivityController<VideoActivity> c = openVideo(1);
        ZendaRaPlayer player = playing(c.get());
        View mark = player.findViewById(R.id.player_playMark);
        player.onError(null, -1004, 0);  // as the decoder reports a broken stream
        // After the error, the play mark stops taking taps; newIntent with the same intent loads
        // the video again and makes the mark clickable.
        assertFalse(mark.isClickable());
        c.newIntent(c.get().getIntent());
        assertTrue(mark.isClickable());

        // A second page opened with the same intent plays too, so the destroy below concerns only
        // the first page's player, which is read from its private mediaPlayer field before the
        // destroy.
        playing(controller(VideoActivity.class, c.get().getIntent()).get());
        Field field = ZendaRaPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        IjkMediaPlayer first = (IjkMediaPlayer) field.get(player);
        c.pause().stop().destroy();
        assertEquals(0, first.getCurrentPosition());  // released: the stand-in forgets where it was
    }
}
