/*
 * Sets the window's alpha back to 1.0 when SelectImgActivity's directory popup closes, undoing the
 * 0.3 dimming that PopupOpenListener applies.
 */
package com.zendara.cinema.donghu.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SelectImgActivity activity;

    PopupDismissListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // restore the screen background
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
