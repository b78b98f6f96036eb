/*
 * Sizes the film detail header backgrounds to match the header's measured height, and hides the
 * synopsis expand arrow when the text is short.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendara.cinema.donghu.utils.ViewUtils;

class FilmDetailLayoutAdjuster implements Runnable {

    final FilmDetailActivity activity;

    FilmDetailLayoutAdjuster(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Below KITKAT, 17 dp is added to the height, converted to pixels for the screen density.
        // On KITKAT and later nothing is added.
        int status_height = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? ViewUtils.dip2px(activity.getApplicationContext(), 17.0f) : 0;
        // getHeight and getLineCount return 0 before layout, so this must run after the header has
        // been laid out. One params object is shared by all three views, so they always stay the
        // same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.filmHeaderView.getHeight() + status_height);
        activity.normalBgImage.setLayoutParams(params);
        activity.blurBgImage.setLayoutParams(params);
        activity.headerCoverView.setLayoutParams(params);

        // With three lines or fewer the synopsis has nothing hidden, so the expand arrow would do
        // nothing.
        if (activity.filmInfoText.getLineCount() <= 3) {
            activity.infoExpandImage.setVisibility(View.GONE);
        }
    }
}
