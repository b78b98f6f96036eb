/*
 * Covers opening and binding a member card through the form reached from the card screen. form
 * clicks a card-screen button, launches the intent that click started and keeps that intent in
 * started. finish waits for the form to close, then hands its result code and data back to the
 * card screen against that same intent. Calls must run in the order form, submit, finish, because
 * finish relies on the intent stored by the latest form call.
 */
package com.zendara.cinema.donghu.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.OpenBindMemberActivity;
import com.zendara.cinema.donghu.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class OpenBindMemberActivityTest extends CardScreens {

    /**
     * Written by form and read by finish. Each test uses one form at a time, so a single field is
     * enough.
     */
    Intent started;

    /** Taps open or bind on the card screen and builds the form the system starts for it. */
    OpenBindMemberActivity form(RechargeActivity card, int button) {
        card.findViewById(button).performClick();
        return launch(OpenBindMemberActivity.class, started = nextStartedActivity());
    }

    static void submit(OpenBindMemberActivity f, String card, String password) {
        ((EditText) f.findViewById(R.id.et_vip_card)).setText(card);
        ((EditText) f.findViewById(R.id.et_vip_password)).setText(password);
        f.findViewById(R.id.tv_vip_next).performClick();
    }

    /** The finished form's result, handed back to the card screen as the system does. */
    void finish(OpenBindMemberActivity f, RechargeActivity card) {
        waitUntil(f::isFinishing);
        // Robolectric does not pass results between activities by itself. This call is the only
        // way the card screen learns the form's outcome.
        shadowOf(card).receiveResult(started, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void unbindThenOpenACardWithAPassword() throws Exception {
        RechargeActivity card = openCard(null);
        card.findViewById(R.id.tv_vip_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The open button appears only after unbinding has switched the card view, so its presence
        // marks the end of the unbind.
        waitUntil(() -> card.findViewById(R.id.tv_vip_open) != null);
        assertEquals(View.GONE, card.findViewById(R.id.tv_vip_unbind).getVisibility());
        // The stub server reports a balance of -1 for a user with no card.
        assertEquals(-1f, BackendServer.balance(PHONE), 0f);

        OpenBindMemberActivity f = form(card, R.id.tv_vip_open);
        // the new card's password is masked as it is typed
        assertTrue(((EditText) f.findViewById(R.id.et_vip_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // Opening a new card accepts an empty card number and needs only the password, unlike
        // binding, which refuses an empty number below.
        submit(f, "", "654321");
        finish(f, card);
        assertEquals("开通成功", latestToast());
        waitUntil(() -> "0.00".equals(balance(card)));
        assertEquals(0f, BackendServer.balance(PHONE), 0f);
    }

    @Test
    public void bindACardWithNumberAndPassword() throws Exception {
        BackendServer.setCardAbsent(PHONE);
        RechargeActivity card = openCard(null);
        OpenBindMemberActivity f = form(card, R.id.tv_vip_bind);
        submit(f, "8800000002", "123456");
        finish(f, card);
        assertEquals("绑定成功", latestToast());
        waitUntil(() -> "50.0".equals(balance(card)));
    }

    @Test
    public void bindRefusesEmptyAndWrongInput() throws Exception {
        BackendServer.setCardAbsent(PHONE);
        OpenBindMemberActivity f = form(openCard(null), R.id.tv_vip_bind);
        submit(f, "", "123456");
        assertEquals("请输入会员卡卡号", latestToast());
        // Two spaces fail the six-digit password check on the form itself.
        submit(f, "8800000002", "  ");
        assertEquals("请输入六位数字密码", latestToast());
        // A well-formed but wrong password reaches the server. Its error toast arrives
        // asynchronously, and the form stays open with no card created.
        submit(f, "8800000002", "000000");
        waitUntil(() -> "卡号或密码错误".equals(latestToast()));
        assertFalse(f.isFinishing());
        assertEquals(-1f, BackendServer.balance(PHONE), 0f);
    }
}
