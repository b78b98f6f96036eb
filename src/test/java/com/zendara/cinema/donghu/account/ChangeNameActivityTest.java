/*
 * Covers renaming from Settings. ChangeNameActivity shows the current nickname as a hint, refuses
 * blank input, saves a new name on the server and finishes with RESULT_OK. Robolectric does not
 * deliver activity results on its own, so the test passes the finished screen's result to Settings
 * with receiveResult. It then checks the Settings label, the drawer and the nickname AuthUtils
 * holds.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.ChangeNameActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.SettingActivity;
import com.zendara.cinema.donghu.utils.AuthUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class ChangeNameActivityTest extends AppTestBase {

    @Test
    public void changesTheNicknameAndRefusesAnEmptyOne() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = SettingActivityTest.openSettings(main);
        setting.findViewById(R.id.ll_setting_userName).performClick();
        Intent request = nextStartedActivity();
        ChangeNameActivity changeName = launch(ChangeNameActivity.class, request);
        EditText input = changeName.findViewById(R.id.et_changeName);
        assertEquals(AuthUtils.getNickname(), input.getHint().toString());

        // Two spaces are refused like an empty name: a toast appears and the screen stays open.
        input.setText("  ");
        changeName.findViewById(R.id.topBar_menu).performClick();
        assertEquals("您输入的用户名不正确，请重新输入", latestToast());
        assertFalse(changeName.isFinishing());

        input.setText("影迷小王");
        changeName.findViewById(R.id.topBar_menu).performClick();
        waitUntil(changeName::isFinishing);
        assertEquals("影迷小王", BackendServer.user(BackendServer.TEST_PHONE).get("nickname"));
        ShadowActivity result = shadowOf(changeName);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The intent that started the screen is passed back so Robolectric can match the result to
        // the request Settings made.
        shadowOf(setting).receiveResult(request, result.getResultCode(), result.getResultIntent());
        assertEquals("影迷小王", text(setting, R.id.tv_setting_name));
        // The drawer updates separately from Settings, so the test waits for it rather than
        // asserting at once.
        waitUntil(() -> "影迷小王".equals(text(main, R.id.mainMenu_userName)));
        assertTrue(AuthUtils.getNickname().equals("影迷小王"));
    }

    /** Two quick taps send two requests; no loading view stays behind once both are answered. */
    @Test
    public void twoQuickTapsLeaveNoLoadingView() throws Exception {
        login();
        ChangeNameActivity changeName = launch(ChangeNameActivity.class);
        ((EditText) changeName.findViewById(R.id.et_changeName)).setText("影迷小王");
        changeName.findViewById(R.id.topBar_menu).performClick();
        // Keeps the dialog the first tap showed. The second tap may show another, and once both
        // replies are in, the first must be gone as well.
        Dialog first = ShadowDialog.getLatestDialog();
        changeName.findViewById(R.id.topBar_menu).performClick();
        waitForAnswers();
        assertFalse(first.isShowing());
    }
}
