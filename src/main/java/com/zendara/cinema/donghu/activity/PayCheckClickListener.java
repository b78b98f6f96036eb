/*
 * Toggles MainActivity's ignore-update option and its check icon when the user taps the checkbox
 * in the update dialog.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;

class PayCheckClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ImageView icon;

    PayCheckClickListener(MainActivity activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // The icon is chosen from the old value just before it flips, so it shows the new state.
        // For example, false becomes true with pay_circle shown.
        icon.setImageResource(activity.ignoreUpdate ? R.mipmap.pay_circle_false : R.mipmap.pay_circle);
        activity.ignoreUpdate = !activity.ignoreUpdate;
    }
}
