/*
 * Exercises the card screen's recharge flow against the stub server and the test switches of the
 * WeChat and Alipay clients. A recharge tap starts the WeChat pay screen, which the tests launch
 * themselves. Whether a payment counts as paid is set with setPaidForTest, and the balance is then
 * compared on screen and on the server. Other cases cover returning to the pay screen after an
 * Alipay top-up, asking again while the balance is unchanged, and closing the loading dialog after
 * a failed unbind.
 */
package com.zendara.cinema.donghu.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.RechargeActivity;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class RechargeActivityTest extends CardScreens {

    @Test
    public void cardShowsBalanceQuotasAndMethods() throws Exception {
        RechargeActivity a = openCard(null);
        assertEquals("200.0", balance(a));
        TextView money = a.findViewById(R.id.tv_vip_money);
        assertTrue(money.getHeight() >= money.getLineHeight());  // laid out whole inside the card
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_vip_unbind).getVisibility());
        // Four quota options and two pay methods. The Alipay test taps index 1 of each, which is
        // the second quota and Alipay.
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.view_recharge_goods)).getChildCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.view_recharge_payType)).getChildCount());
    }

    @Test
    public void wechatRechargeRaisesTheBalanceOnlyWhenPaid() throws Exception {
        RechargeActivity a = openCard(null);
        a.findViewById(R.id.tv_recharge_recharge).performClick();  // the first quota (50) by WeChat, unpaid
        launch(WXPayEntryActivity.class, nextStartedActivity());
        // An unpaid result gives nothing to wait for, so a fixed idle is used. It shows that the
        // loading dialog closes and no credit is made.
        idle(1000);
        assertFalse(ViewUtils.isLoadingDialogShow());
        assertEquals(200f, BackendServer.balance(PHONE), 0f);

        WXAPIFactory.setPaidForTest(true);
        a.findViewById(R.id.tv_recharge_recharge).performClick();
        launch(WXPayEntryActivity.class, nextStartedActivity());
        // 200 plus the first quota of 50 gives 250.0.
        waitUntil(() -> "250.0".equals(balance(a)) && !ViewUtils.isLoadingDialogShow());
        assertEquals(250f, BackendServer.balance(PHONE), 0f);
    }

    @Test
    public void alipayRechargeFromThePayScreenReturnsThere() throws Exception {
        RechargeActivity a = openCard("ticket_recharge");
        ((ViewGroup) a.findViewById(R.id.view_recharge_goods)).getChildAt(1).performClick();
        ((ViewGroup) a.findViewById(R.id.view_recharge_payType)).getChildAt(1).performClick();
        PayTask.setPaidForTest(true);
        a.findViewById(R.id.tv_recharge_recharge).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(310f, BackendServer.balance(PHONE), 0f);  // 100, and 10 given
    }

    @Test
    public void anUnchangedBalanceIsAskedAgainUntilItChanges() throws Exception {
        RechargeActivity a = openCard(null);
        a.findViewById(R.id.tv_recharge_recharge).performClick();
        launch(WXPayEntryActivity.class, nextStartedActivity());
        // the pay service confirms before the card is credited
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("recharge_action"));
        long t = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - t > 1500);  // the first tries find it unchanged
        assertTrue(ViewUtils.isLoadingDialogShow());
        assertEquals("200.0", balance(a));
        // Changing the server balance ends the repeated queries. The label and the loading dialog
        // then update together.
        BackendServer.setBalance(PHONE, 300);
        waitUntil(() -> "300.0".equals(balance(a)) && !ViewUtils.isLoadingDialogShow());
    }

    @Test
    public void failedUnbindClosesItsDialog() throws Exception {
        RechargeActivity a = openCard(null);
        // The card is removed on the server after the screen has loaded, so the unbind request
        // fails while the button is still shown.
        BackendServer.setCardAbsent(PHONE);
        a.findViewById(R.id.tv_vip_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The loading dialog is shown synchronously on confirm. The failure toast must arrive with
        // the dialog closed.
        assertTrue(ViewUtils.isLoadingDialogShow());
        waitUntil(() -> "解除绑定失败，请稍后重试！".equals(latestToast()));
        assertFalse(ViewUtils.isLoadingDialogShow());
    }
}
