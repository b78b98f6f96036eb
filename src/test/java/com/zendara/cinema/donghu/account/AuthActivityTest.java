/*
 * Exercises phone-number login in AuthActivity's dialog: rejection of a short number, digit
 * grouping while typing, the resend countdown, a wrong code, then the right one. The SMS code is
 * read back from BackendServer, so the test never needs to know it in advance. Success is checked
 * in AuthUtils, in the toast and in the drawer's user name.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.utils.AuthUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class AuthActivityTest extends AppTestBase {

    @Test
    public void logsInBySmsCodeFromTheDrawer() throws Exception {
        MainActivity main = launch(MainActivity.class);
        TextView userName = main.findViewById(R.id.mainMenu_userName);
        assertEquals("点击登录", userName.getText().toString());
        main.findViewById(R.id.mainMenu_setting).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        AuthActivity auth = launch(AuthActivity.class, intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_phone);
        TextView countdown = dialog.findViewById(R.id.tv_code);

        // Ten digits is one short of a full number, so Next is refused locally with a toast.
        input.setText("1380013800");
        dialog.findViewById(R.id.rl_next).performClick();
        assertEquals("您输入的手机号码有误", latestToast());

        String phone = BackendServer.TEST_PHONE;
        input.setText(phone);
        assertEquals("138 0013 8000", input.getText().toString());
        dialog.findViewById(R.id.rl_next).performClick();
        waitUntil(() -> countdown.getText().toString().endsWith("s后重发"));
        // Advancing the clock by 90 s outlasts the countdown, which then offers a resend.
        idle(90_000);
        assertEquals("重新验证", countdown.getText().toString());
        // resending asks the server for a new code; the countdown restarts once it is sent
        try (AutoCloseable held = BackendServer.holdAnswers()) {
            countdown.performClick();
            // With answers held, the new code has not been sent yet, so two seconds later the
            // button still reads as resendable.
            idle(2000);
            assertEquals("重新验证", countdown.getText().toString());
        }
        waitUntil(() -> countdown.getText().toString().endsWith("s后重发"));

        String code = BackendServer.lastSmsCode(phone);
        // Picks a code that is sure to differ from the real one: if the sent code is 0000 it types
        // 1111, otherwise 0000.
        input.setText(code.equals("0000") ? "1111" : "0000");
        // A rejected code clears the field and leaves the user logged out.
        waitUntil(() -> input.getText().length() == 0);
        assertTrue(AuthUtils.isLogout());

        // No button is pressed: typing the full correct code is enough for the screen to log in
        // and finish.
        input.setText(code);
        waitUntil(auth::isFinishing);
        assertEquals("登录成功", latestToast());
        assertNotEquals(null, AuthUtils.getToken());
        String nickname = (String) BackendServer.user(phone).get("nickname");
        waitUntil(() -> nickname.equals(userName.getText().toString()));
    }

    @Test
    public void cursorStaysAtAnEditInsideTheGroupedNumber() {
        launch(AuthActivity.class);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_phone);
        // Input is grouped 3-4-4 while typing. Deleting index 5, a digit after the first space,
        // regroups the rest, so 138 0013 8000 becomes 138 0138 000 and the cursor stays at 5.
        // Inserting 9 there gives 138 0913 8000 with the cursor at 6.
        input.setText(BackendServer.TEST_PHONE);
        input.getText().delete(5, 6);
        assertEquals("138 0138 000", input.getText().toString());
        assertEquals(5, input.getSelectionStart());
        input.getText().insert(5, "9");
        assertEquals("138 0913 8000", input.getText().toString());
        assertEquals(6, input.getSelectionStart());
    }
}
