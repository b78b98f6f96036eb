/*
 * Runnable that hides the activity's includeView with GONE, so the view also stops taking layout
 * space.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

class HideViewTask implements Runnable {
    final FilmDetailActivity activity;

    HideViewTask(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.includeView.setVisibility(View.GONE);
    }
}
