/*
 * Drives the settings screen from the main menu and checks its account fields, cache size, push
 * switch, logout and the drawing of the switch. Every test except the drawing one logs in first
 * and opens settings through openSettings. That helper clicks the menu entry and launches the
 * intent the click started, so the main activity stays alive to show changes such as the
 * logged-out name. Push state is confirmed on the backend by reading the stub server's map for the
 * user.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.SettingActivity;
import com.zendara.cinema.donghu.application.ZendaRaGlideModule;
import com.zendara.cinema.donghu.modle.AccountInfoBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.views.ZendaRaSwitch;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import stubserver.BackendServer;

public class SettingActivityTest extends AppTestBase {

    /**
     * Must be called right after nothing else has started an activity, because it launches
     * whatever intent the menu click started.
     */
    static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.mainMenu_setting).performClick();
        return launch(SettingActivity.class, nextStartedActivity());
    }

    @Test
    public void showsTheAccountCacheAndPushState() throws Exception {
        AccountInfoBean account = login();
        SettingActivity setting = openSettings(launch(MainActivity.class));
        assertEquals(account.nickname, text(setting, R.id.tv_setting_name));
        assertEquals(BackendServer.TEST_PHONE, text(setting, R.id.tv_setting_phone));
        // The size label reads as megabytes with two decimals, for example 0.29M. A missing unit
        // or missing decimals fails the match.
        assertTrue(text(setting, R.id.tv_setting_cache).matches("\\d+\\.\\d\\dM"));
        // isClosed false means push is on for an account that has just logged in.
        assertFalse(((ZendaRaSwitch) setting.findViewById(R.id.v_setting_switch)).isClosed());
        ImageView icon = setting.findViewById(R.id.img_setting_icon);
        // The avatar loads asynchronously, so the test only checks that it eventually arrives.
        waitUntil(() -> icon.getDrawable() != null);
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        login();
        // Glide and its disk cache are process-wide singletons: build them again on this test's storage
        for (Class<?> type : new Class<?>[]{Glide.class, DiskLruCacheWrapper.class}) {
            // A static field is set with a null instance. getDeclaredField throws if the library's
            // private field names differ from glide and wrapper.
            Field field = type.getDeclaredField(type == Glide.class ? "glide" : "wrapper");
            field.setAccessible(true);
            field.set(null, null);
        }
        File dir = new File(ZendaRaGlideModule.getCacheDirectory());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.0"))) {
            // 307200 zero bytes come to about 0.29M, so the label cannot read 0.00M before the
            // clear.
            out.write(new byte[300 * 1024]);
        }
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = openSettings(main);
        assertNotEquals("0.00M", text(setting, R.id.tv_setting_cache));
        // both avatars are loaded (and written to the cache) before it is cleared
        waitUntil(() -> ((ImageView) setting.findViewById(R.id.img_setting_icon)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.mainMenu_userIcon)).getDrawable() != null);
        setting.findViewById(R.id.ll_setting_clearCache).performClick();
        confirmDialog();
        // Waits on the directory itself, because the label may refresh later. The idle that
        // follows gives the screen time to redraw the figure.
        waitUntil(() -> CommonUtil.getDirSize(dir) < 0.005);
        idle(800);
        assertEquals("0.00M", text(setting, R.id.tv_setting_cache));
    }

    @Test
    public void pushSwitchStopsAndResumesPush() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.ll_setting_notify).performClick();
        confirmDialog();
        // Push stops locally as soon as the dialog is confirmed. The server's push flag (0 off, 1
        // on) changes asynchronously, hence the wait.
        assertTrue(JPushInterface.isPushStopped(setting));
        waitUntil(() -> Integer.valueOf(0).equals(BackendServer.user(BackendServer.TEST_PHONE).get("push")));
        setting.finish();

        // Reopening settings shows that the off state was stored, both in the switch and in
        // AuthUtils, and not only held by the first screen.
        setting = openSettings(main);
        ZendaRaSwitch notifySwitch = setting.findViewById(R.id.v_setting_switch);
        assertTrue(notifySwitch.isClosed());
        assertEquals(0, AuthUtils.getNotifySwitchState());
        // Turning push back on goes through without a confirmation dialog, unlike turning it off.
        setting.findViewById(R.id.ll_setting_notify).performClick();
        assertFalse(notifySwitch.isClosed());
        assertFalse(JPushInterface.isPushStopped(setting));
        waitUntil(() -> Integer.valueOf(1).equals(BackendServer.user(BackendServer.TEST_PHONE).get("push")));
    }

    @Test
    public void logsOut() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.tv_logout).performClick();
        confirmDialog();
        // Logout finishes settings. The main screen is still running and then shows the login
        // prompt in place of the nickname.
        waitUntil(setting::isFinishing);
        assertTrue(AuthUtils.isLogout());
        waitUntil(() -> "点击登录".equals(text(main, R.id.mainMenu_userName)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushSwitchRedrawnSmallerLeavesNoOldShape() {
        ZendaRaSwitch notifySwitch = launch(SettingActivity.class).findViewById(R.id.v_setting_switch);
        notifySwitch.setClose(true);
        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        notifySwitch.layout(0, 0, 200, 100);
        notifySwitch.draw(new Canvas(shot));
        notifySwitch.layout(0, 0, 100, 50);
        // The bitmap is erased first. Any pixel set outside 100 by 50 therefore comes from the
        // switch drawing with its earlier 200 by 100 size.
        shot.eraseColor(0);
        notifySwitch.draw(new Canvas(shot));
        for (int x = 0; x < 200; x++) {
            // Columns 0 to 99 are checked only from row 50 down, and columns 100 to 199 in full.
            // Together that is exactly the area outside the new 100 by 50 bounds.
            for (int y = x < 100 ? 50 : 0; y < 100; y++) {
                assertEquals(x + "," + y, 0, shot.getPixel(x, y));
            }
        }
    }
}
