/*
 * Animator update listener that drives the trailer container's height from a ValueAnimator,
 * writing the current value into the container's layout params on every frame.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final FilmDetailActivity activity;

    HeightAnimationListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.trailerContainer.getLayoutParams();
        // The animated value is cast to int, so the animator must produce Integer values, as one
        // built with ValueAnimator.ofInt does; Float values would fail the cast.
        layoutParams.height = (int) animation.getAnimatedValue();
        activity.trailerContainer.setLayoutParams(layoutParams);
    }
}
