/*
 * When the small-image animation ends, notifies the view's callback that the exit finished and
 * then hides the view; without a callback the view stays visible.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SmallImageAnimatorListener extends AnimatorListenerAdapter {
    final TransSmallImageView view;

    SmallImageAnimatorListener(TransSmallImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view. animationCallback != null) {
            view. animationCallback.onExitEnd();
            view. setVisibility(View.GONE);
        }
    }
}
