/*
 * Fades the blurred header image in or out by copying each animator frame's value into its alpha.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.ValueAnimator;

class FilmDetailAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final FilmDetailActivity.BlurTask task;

    FilmDetailAlphaListener(FilmDetailActivity.BlurTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from float values, such as ValueAnimator.ofFloat. An
        // int animator would throw ClassCastException here.
        task.activity.blurBgImage.setAlpha((float) animation.getAnimatedValue());
    }
}
