/*
 * Shared base for the member card tests. Each test opens RechargeActivity already logged in, waits
 * for its loading view to disappear, and reads the balance label. After every test both
 * setPaidForTest flags are cleared, so a paid state never carries over into the next test.
 */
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
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The member card screen for the tests of this package. */
abstract class CardScreens extends AppTestBase {

    static final String PHONE = BackendServer.TEST_PHONE;

    @After
    public void unpay() {
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    /** The card screen as the drawer opens it (or the pay screen, given its action), once the card shows. */
    RechargeActivity openCard(String action) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        // Exactly one extra is set: OpenFrom when action is null, otherwise recharge_action
        // holding the given action, never both.
        RechargeActivity a = launch(RechargeActivity.class, action == null
                ? intent.putExtra("OpenFrom", "MainActivity") : intent.putExtra("recharge_action", action));
        // A hidden loading view means the card data has arrived, so callers can read the balance
        // straight away.
        waitUntil(() -> a.findViewById(R.id.view_baseLoading).getVisibility() == View.GONE);
        return a;
    }

    static String balance(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_vip_money)).getText().toString();
    }
}
