/*
 * Copies each animated float into ZendaRaProgressBar's progress, calls getCurrentColor, and
 * invalidates the bar so it redraws with the new value.
 */
package com.zendara.cinema.donghu.views;

import android.animation.ValueAnimator;

class ProgressBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ZendaRaProgressBar progressBar;

    ProgressBarAnimatorListener(ZendaRaProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; this unboxing cast fails on any other type.
        progressBar.progress = (float) valueAnimator.getAnimatedValue();
        progressBar.getCurrentColor();
        progressBar.invalidate();
    }
}
