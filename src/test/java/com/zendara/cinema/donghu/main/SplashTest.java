/*
 * Launches SplashActivity against BackendServer and checks where it sends the app: the Intent it
 * starts, its "is_show" and "order_id" extras, and how MainActivity behaves when opened with that
 * Intent. One case fails the ticket-score call, one pushes a crash through CrashHandler and waits
 * for the next launch to upload it, and one rates the last ticket and relaunches.
 */
package com.zendara.cinema.donghu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.SplashActivity;
import com.zendara.cinema.donghu.application.CrashHandler;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class SplashTest extends AppTestBase {

    @Test
    public void launchOpensMainWithThreeTabs() {
        SplashActivity splash = launch(SplashActivity.class);
        Intent next = nextStartedActivity();
        assertTrue(splash.isFinishing());
        // The default of true means only an explicit false from the splash passes, so MainActivity
        // is told not to show the score prompt.
        assertFalse(next.getBooleanExtra("is_show", true));
        MainActivity main = launch(MainActivity.class, next);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_main)).getTabCount());
        assertEquals("010-12345678", AuthUtils.getCinema_contact()); // the notice is kept
    }

    /** A failed ticket-score request must not leave the app on the splash. */
    @Test
    public void failedTicketScoreStillOpensMain() throws Exception {
        login();
        // Score 0 is the state in which ratesTheLastTicket gets an order_id; here the score
        // request fails instead, and the splash must still route with is_show false.
        BackendServer.setOrderScore(BackendServer.lastOrderId(BackendServer.TEST_PHONE), 0);
        BackendServer.failNext("/api/ticket-score");
        launch(SplashActivity.class);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_show", true));
    }

    @Test
    public void storedCrashIsUploadedOnNextLaunch() {
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Read before launch so the upload can be compared with the exact text the handler stored.
        String crash = CacheUtils.get("crashInfo", String.class);
        launch(SplashActivity.class);
        // Waiting for the key to become null gives the upload time to reach the server before the
        // report is compared.
        waitUntil(() -> CacheUtils.get("crashInfo", String.class) == null);
        assertEquals(crash, BackendServer.lastCrashReport());
    }

    @Test
    public void ratesTheLastTicket() throws Exception {
        login();
        int order = BackendServer.lastOrderId(BackendServer.TEST_PHONE);
        BackendServer.setOrderScore(order, 0);
        launch(SplashActivity.class);
        Intent next = nextStartedActivity();
        assertEquals(order, next.getIntExtra("order_id", 0));
        launch(MainActivity.class, next);
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("星河彼岸", ((TextView) score.findViewById(R.id.tv_film_name)).getText().toString());
        ((RatingBar) score.findViewById(R.id.rb_score)).setRating(4);
        score.findViewById(R.id.tv_forthwith_buy).performClick();
        waitUntil(() -> !score.isShowing());
        assertEquals("提交成功", latestToast());
        // A launch after scoring must not offer the prompt again, since the order now has a score.
        launch(SplashActivity.class);
        assertFalse(nextStartedActivity().getBooleanExtra("is_show", true));
    }
}
