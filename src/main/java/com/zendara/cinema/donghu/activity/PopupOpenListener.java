/*
 * Shows SelectImgActivity's directory popup under bottomLayout with its animation style and dims
 * the window to alpha 0.3. PopupDismissListener restores 1.0.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;
import android.view.WindowManager;

import com.zendara.cinema.donghu.R;

class PopupOpenListener implements View.OnClickListener {

    final SelectImgActivity activity;

    PopupOpenListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation style is set before showAsDropDown so that the opening uses it.
        activity.dirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        activity.dirPopupWindow.showAsDropDown(activity.bottomLayout, 0, 0);
        // dim the screen background
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
    }
}
