/*
 * Ends the first-run guide on MainActivity. Tapping the guide image or touching the guide view
 * clears the first-run flag and opens the navigation drawer from the start edge.
 */
package com.zendara.cinema.donghu.activity;

import android.view.Gravity;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.GuideUtil;

class MainGuideListener implements GuideUtil.SelectListener {

    final MainActivity activity;

    MainGuideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClickImage() {
        AuthUtils.setFirst(false);
        activity.drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void OnTouchView() {
        AuthUtils.setFirst(false);
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
