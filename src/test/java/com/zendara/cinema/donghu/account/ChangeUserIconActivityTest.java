/*
 * Walks through an avatar change: from Settings through the picture picker and the crop screen to
 * the upload, using one picture made by FeedbackTest.pictures. Saving on the crop screen starts an
 * intent back to Settings that carries the avatar value the server now holds. The test delivers
 * that intent with newIntent on the Settings controller, as the flags would on a device. It then
 * waits for both the Settings image and the drawer image to be replaced.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.ChangeUserIconActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.SelectImgActivity;
import com.zendara.cinema.donghu.activity.SettingActivity;
import com.zendara.cinema.donghu.utils.AuthUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/** Under native graphics, as the start runs the app: the crop screen decodes the picked file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeUserIconActivityTest extends AppTestBase {

    @Test
    public void picksCropsAndUploadsANewAvatar() throws Exception {
        FeedbackTest.pictures(1);
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_setting).performClick();
        ActivityController<SettingActivity> settingController =
                controller(SettingActivity.class, nextStartedActivity());
        SettingActivity setting = settingController.get();
        ImageView settingIcon = setting.findViewById(R.id.img_setting_icon);
        ImageView drawerIcon = main.findViewById(R.id.mainMenu_userIcon);
        // The old drawables are captured only after both images have loaded, so the final wait
        // compares against real images rather than null.
        waitUntil(() -> settingIcon.getDrawable() != null && drawerIcon.getDrawable() != null);
        Drawable oldSettingIcon = settingIcon.getDrawable();
        Drawable oldDrawerIcon = drawerIcon.getDrawable();

        setting.findViewById(R.id.ll_setting_userIcon).performClick();
        SelectImgActivity picker = FeedbackTest.openPicker(nextStartedActivity());
        // The select box is hidden for this launch, and tapping the image goes straight to the
        // crop screen instead of the pager.
        assertEquals(View.GONE, FeedbackTest.cell(picker, 0, R.id.id_item_select).getVisibility());
        FeedbackTest.cell(picker, 0, R.id.id_item_image).performClick();

        Intent crop = nextStartedActivity();
        // The path comes from the MediaStore row that pictures(1) created, p0.png under
        // DCIM/Camera.
        assertTrue(crop.getStringExtra("image_path").contains("/DCIM/Camera/p0"));
        ChangeUserIconActivity changeIcon = launch(ChangeUserIconActivity.class, crop);
        changeIcon.findViewById(R.id.topBar_menu).performClick();

        Intent back = nextStartedActivity();
        // The value is read from the server after the upload, so the test checks that the app uses
        // whatever the server stored.
        String avatar = (String) BackendServer.user(BackendServer.TEST_PHONE).get("avatar");
        assertEquals(avatar, back.getStringExtra("UserIcon"));
        assertEquals(avatar, AuthUtils.getUserIcon());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // CLEAR_TOP|SINGLE_TOP: the system hands the intent to the Settings screen below
        settingController.newIntent(back);
        waitUntil(() -> settingIcon.getDrawable() != oldSettingIcon && drawerIcon.getDrawable() != oldDrawerIcon);
    }
}
