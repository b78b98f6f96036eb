/*
 * When the big-image animation ends, hides the animated view and tells its callback that the image
 * is shown; with no callback set, the view stays visible and nothing is reported.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BigImageAnimatorListener extends AnimatorListenerAdapter {
    final TransBigImageView view;

    BigImageAnimatorListener(TransBigImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view. animationCallback != null) {
            view.setVisibility(View.GONE);
            view. animationCallback.onShown();
        }
    }
}
