/*
 * Runnable that sizes the activity's trailer container after it has been measured: it derives one
 * row's height from the measured total and trailer count, then sets the container to three rows.
 */
package com.zendara.cinema.donghu.activity;

import android.util.Log;
import android.widget.LinearLayout;

import java.util.List;

class AboutVideoLayoutTask implements Runnable {
    final FilmDetailActivity activity;
    final List trailers;

    AboutVideoLayoutTask(FilmDetailActivity activity, List trailers) {
        this.activity = activity;
        this.trailers = trailers;
    }

    @Override
    public void run() {
        // Integer division of the measured height by the list size, e.g. 600 px over 5 trailers
        // gives 120; the list must be non-empty because its size is the divisor.
        activity.trailerItemHeight = activity.trailerContainer.getMeasuredHeight() / trailers.size();
        Log.i("mAboutVideo", "" + activity.trailerItemHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.trailerContainer.getLayoutParams();
        // Three rows whatever the trailer count, e.g. 120 px rows give a 360 px container.
        layoutParams.height = activity.trailerItemHeight * 3;
        activity.trailerContainer.setLayoutParams(layoutParams);
    }
}
