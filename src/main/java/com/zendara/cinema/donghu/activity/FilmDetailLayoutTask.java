/*
 * Runnable that sizes the normal and blurred loading backgrounds and the cover view to full width
 * and to the header root's current height. It therefore needs to run after that header has been
 * laid out, because getHeight is 0 before layout.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Build;
import android.widget.RelativeLayout;

import com.zendara.cinema.donghu.utils.ViewUtils;

class FilmDetailLayoutTask implements Runnable {

    final FilmDetailActivity activity;

    FilmDetailLayoutTask(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams loadingViewParams;
        int height = 0;
        // Below KitKat, 17dp converted to pixels is added to the height. On KitKat and newer the
        // extra is 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            height = ViewUtils.dip2px(activity.getApplicationContext(), 17.0f);
        }
        loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.filmHeaderRootView.getHeight() + height);
        activity.loadingNormalBgImage.setLayoutParams(loadingViewParams);
        activity.loadingBlurBgImage.setLayoutParams(loadingViewParams);
        activity.activityCoverView.setLayoutParams(loadingViewParams);
    }
}
