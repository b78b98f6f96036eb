/*
 * Forwards every repeat of the animator it is attached to into ProgressView.onSweepRepeat.
 */
package com.zendara.cinema.donghu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画每次重复时通知ProgressView
 */
class ProgressRepeatListener extends AnimatorListenerAdapter {
    final ProgressView progressView;

    ProgressRepeatListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        progressView.onSweepRepeat();
    }
}
