package com.zendara.cinema.donghu.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.RechargeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** The member card screen for the tests of this package; what they open is destroyed after each test. */
abstract class CardScreens extends AppTestBase {

    static final String PHONE = BackendServer.TEST_PHONE;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** As launch(...), but destroyed after the test: LocalBroadcastManager outlives a test, and so would its receivers. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeAndUnpay() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    /** The card screen as the drawer opens it (or the pay screen, given its action), once the card shows. */
    RechargeActivity openCard(String action) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        RechargeActivity a = open(RechargeActivity.class, action == null
                ? intent.putExtra("OpenFrom", "MainActivity") : intent.putExtra("recharge_action", action));
        waitUntil(() -> a.findViewById(R.id.view_baseLoading).getVisibility() == View.GONE);
        return a;
    }

    static String balance(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_vip_money)).getText().toString();
    }
}
