/*
 * Robolectric tests for the main screen and what depends on it: the upgrade prompt and its ignore
 * choice, and the notice refresh when the screen returns to the foreground. They also cover the
 * drawer menu with its login gate, the first-run guide, the double press to exit, the logo double
 * tap, push notifications, and the login-driven refresh of the drawer header and the will-play
 * list. The helper list reaches a tab's RecyclerView through the pager's fragment and waits for
 * drawn rows, and frames draws the window repeatedly so that the drawer's slide finishes.
 * BackendServer sets answers, fails or holds requests, and exposes a user's stored wants.
 */
package com.zendara.cinema.donghu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.*;
import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.BackendServer;

public class MainActivityTest extends AppTestBase {

    /** The list of the given tab (0 hot line, 1 will-play, 2 daily update), once it holds rows. */
    static RecyclerView list(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        // The page at index tab is expected to be a ZendaRaRecyclerView wrapper; getView is
        // non-null only once that fragment's view exists.
        RecyclerView rv = ((ZendaRaRecyclerView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(tab).getView()).getRecyclerView();
        // Waiting for child views as well as items matters because callers find rows by position,
        // and that returns null before layout.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    /** Idles a second drawing each frame, as the device does, so the drawer's slide runs to its end. */
    static void frames(Activity main) {
        // A 1×1 bitmap is enough because only the draw calls matter; 60 frames of 16 ms add up to
        // 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static Dialog updateDialog() {
        // The check for tv_update_content tells the update dialog apart from any other dialog that
        // is the latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionPromptsToDownloadOrIgnore() {
        // The server offers 9.9.9. Confirming downloads the package and starts ACTION_VIEW on the
        // file, which the test checks by its name and its size of 2048 bytes.
        BackendServer.setUpgrade("9.9.9");
        launch(MainActivity.class);
        Dialog dialog = updateDialog();
        assertEquals("发现新版本 9.9.9，是否立即更新？",
                ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent install = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("ZendaRa_9.9.9.apk", apk.getName());
        assertEquals(2048, apk.length());

        // The second launch ticks ignore and then cancels, which stores 9.9.9 as
        // WillUpdateVersion.
        launch(MainActivity.class);
        Dialog ignore = updateDialog();
        ignore.findViewById(R.id.ll_update_ignore).performClick();
        ignore.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals("9.9.9", CacheUtils.get("WillUpdateVersion", String.class));
        // A third launch opens no new prompt: after the hot-line list loads and a further 500 ms,
        // the latest dialog is still the one that was ignored.
        MainActivity main = launch(MainActivity.class);
        list(main, 0);
        idle(500);
        assertSame(ignore, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTwoDigitVersionPartIsNewerThanAOneDigitOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is 1.9.0, so the compare must go part by part as numbers: 10 > 9
        // in the second part makes 1.10.0 newer, whereas a text compare would put 1.10.0 before
        // 1.9.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        BackendServer.setUpgrade("1.10.0");
        launch(MainActivity.class);
        assertEquals("发现新版本 1.10.0，是否立即更新？", text(updateDialog().getWindow().getDecorView(), R.id.tv_update_content));
    }

    @Test
    public void returningToForegroundRefreshesTheNotice() {
        ActivityController<MainActivity> main = controller(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Stopping the screen and saving a notice with an empty contact creates stale state;
        // resuming must pull the notice again and replace the contact with the server's.
        main.pause().stop();
        NoticePullBean stale = new NoticePullBean();
        stale.setCinema_contact("");
        AuthUtils.saveNotice(stale);
        main.start().resume();
        waitUntil(() -> "010-12345678".equals(AuthUtils.getCinema_contact()));
    }

    @Test
    public void aMainScreenGoneBeforePullsNoMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> gone = controller(MainActivity.class, intent);
        // The first screen's startup requests finish before it is destroyed, so no late answer
        // from them lands after the fail is queued.
        waitForAnswers();
        gone.pause().stop().destroy(); // as on a rotation
        ActivityController<MainActivity> main = controller(MainActivity.class, intent);
        waitForAnswers();
        main.pause().stop();
        // The empty bean leaves the contact empty. failNext is queued once, so a second pull on
        // this resume, from any screen, would get a normal answer and overwrite it.
        AuthUtils.saveNotice(new NoticePullBean());
        BackendServer.failNext("/api/notice/pull");
        main.start().resume();
        waitForAnswers();
        // only the living screen pulls, and its pull failed: the notice stays as it was
        assertEquals("", AuthUtils.getCinema_contact());
    }

    @Test
    public void drawerOpensScreensGuideShowsOnceAndBackExitsTwice() throws Exception {
        // items and screens are parallel arrays: item i should open screens[i], and both the user
        // item and the setting item lead to SettingActivity.
        int[] items = {R.id.mainMenu_user, R.id.mainMenu_vip, R.id.mainMenu_achievement, R.id.mainMenu_order,
                R.id.mainMenu_money, R.id.mainMenu_message, R.id.mainMenu_suggest, R.id.mainMenu_setting,
                R.id.mainMenu_about, R.id.mainMenu_test};
        Class<?>[] screens = {SettingActivity.class, RechargeActivity.class, AchievementActivity.class,
                MyOrdersActivity.class, RecordsActivity.class, MessageCenterActivity.class, FeedbackActivity.class,
                SettingActivity.class, AboutActivity.class, TestActivity.class};
        MainActivity main = launch(MainActivity.class);
        // Logged out, every item except About goes to AuthActivity.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Class<?> expected = items[i] == R.id.mainMenu_about ? AboutActivity.class : AuthActivity.class;
            assertEquals(expected.getName(), nextStartedActivity().getComponent().getClassName());
        }
        login();
        // Logged in, each item opens its screen and marks the intent with OpenFrom set to
        // MainActivity.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent intent = nextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("MainActivity", intent.getStringExtra("OpenFrom"));
        }

        // first run: the guide covers the screen; a tap removes it and opens the drawer, for good
        ViewGroup content = main.findViewById(android.R.id.content);
        // Child 1 of the content frame is the guide overlay, laid over the layout at child 0.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, content.getChildCount());
        // A new MainActivity holds only its layout, which shows that the guide was remembered as
        // shown.
        assertEquals(1, ((ViewGroup) launch(MainActivity.class).findViewById(android.R.id.content)).getChildCount());

        // back closes the drawer, then exits on a second press within 2 s
        main.onBackPressed();
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        Thread.sleep(2100); // the app times presses by the wall clock
        // The first press after the drawer closed only toasted, and 2.1 s later the window has
        // passed. This press therefore toasts again instead of exiting, and only the next press,
        // right after it, finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoDoubleTapScrollsTheTabUpAndSingleTapDoesNothing() throws Exception {
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        RecyclerView daily = list(main, 2);
        // Scrolling the daily list off its top makes a return to position 0 visible.
        daily.scrollToPosition(6);
        idle(100);
        LinearLayoutManager lm = (LinearLayoutManager) daily.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        View logo = main.findViewById(R.id.mainTopBar_icon);
        // A lone tap, followed by 600 ms of idle and then 600 ms of real sleep, starts nothing and
        // is too far from the next tap to pair with it; the two taps 50 ms apart form the double
        // tap.
        logo.performClick();
        idle(600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Thread.sleep(600); // taps are timed by the wall clock
        logo.performClick();
        Thread.sleep(50);
        logo.performClick();
        idle(100);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    @Test
    public void pushOpensScreensRebroadcastsMessagesAndTagsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        launch(MainActivity.class);
        // An opened notification whose extra JSON names film_detail starts FilmDetailActivity with
        // the ID taken from film_info; one carrying only a notification id leads to MainActivity.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"jump\":\"film_detail\",\"film_info\":{\"ID\":3,\"name\":\"雾城疑案\"}}"));
        Intent detail = nextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("FilmId", 0));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // A custom message is observed here only through a log line under the tag xxx that
        // contains its text.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新片今日上映").putExtra(JPushInterface.EXTRA_TITLE, "影城"));
        waitUntil(() -> ShadowLog.getLogsForTag("xxx").stream().anyMatch(l -> l.msg.contains("新片今日上映")));

        // after an SMS login the user's alias and tags are set
        AuthActivity auth = launch(AuthActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_phone);
        input.setText(BackendServer.TEST_PHONE);
        dialog.findViewById(R.id.rl_next).performClick();
        waitUntil(() -> ((TextView) dialog.findViewById(R.id.tv_code)).getText().toString().endsWith("s后重发"));
        input.setText(BackendServer.lastSmsCode(BackendServer.TEST_PHONE));
        waitUntil(auth::isFinishing);
        // The alias and the tags are read from the JPush_TagAliaCache preferences; the expected
        // alias is u1 and the tags must match the string exactly.
        waitUntil(() -> "u1".equals(app.getSharedPreferences("JPush_TagAliaCache", 0).getString("JPush_alias", null)));
        assertEquals("member￥", app.getSharedPreferences("JPush_TagAliaCache", 0).getString("JPush_tags", null));

        // settings keep push stopped or resumed with the switch
        AuthUtils.setNotifySwitchState(0);
        launch(SettingActivity.class);
        assertTrue(JPushInterface.isPushStopped(app));
        AuthUtils.setNotifySwitchState(1);
        launch(SettingActivity.class);
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void drawerHeaderAndWillPlayFollowTheLoginState() throws Exception {
        MainActivity main = launch(MainActivity.class);
        TextView name = main.findViewById(R.id.mainMenu_userName);
        View settings = main.findViewById(R.id.tv_menu_setting);
        RecyclerView willPlay = list(main, 1);
        // The will-play list's parent is its SwipeRefreshLayout, and the wait below holds until
        // refreshing has stopped.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) willPlay.getParent();
        String nickname = login().nickname;
        // After the login broadcast, the drawer shows the nickname and the settings entry, and the
        // first will-play row's want button saves film 5 to the server.
        AuthUtils.sendBroadcast(true);
        waitUntil(() -> nickname.equals(name.getText().toString()) && !refresh.isRefreshing());
        assertEquals(View.VISIBLE, settings.getVisibility());
        willPlay.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_willPlay_want).performClick();
        waitUntil(() -> ((List<?>) BackendServer.user(BackendServer.TEST_PHONE).get("wants")).contains(5));

        // A bare sendBroadcast after a nickname change is enough for the header to show the new
        // name.
        AuthUtils.setNickname("新昵称");
        AuthUtils.sendBroadcast();
        waitUntil(() -> "新昵称".equals(name.getText().toString()));

        // Logging out and broadcasting false reset the header to its login prompt, hide settings
        // and clear the want icon; logging in again sets the icon back from wants that still hold
        // 5.
        AuthUtils.logout();
        AuthUtils.sendBroadcast(false);
        waitUntil(() -> "点击登录".equals(name.getText().toString()) && MainTabsTest.wantIcon(willPlay, 0) == R.mipmap.want_false);
        assertEquals(View.GONE, settings.getVisibility());
        login();
        AuthUtils.sendBroadcast(true);
        waitUntil(() -> MainTabsTest.wantIcon(willPlay, 0) == R.mipmap.want_true);
    }

    /** A notice answered with a page that is not JSON is a failed pull, not a crash. */
    @Test
    public void aNoticeThatIsNotJsonDoesNotCrash() throws Exception {
        BackendServer.answerNext("/api/notice/pull", "<html>请先登录网络</html>");
        launch(MainActivity.class);
        waitForAnswers();
        Thread.sleep(300); // a crash would be recorded as the call's thread ends
        // A null crashInfo shows that no crash was stored while the non-JSON answer was handled.
        assertNull(CacheUtils.get("crashInfo", String.class));
    }
}
