/*
 * Completes fadeOutLoading: when the fade ends it hides loadingView and stops the rotation, if one
 * was ever created.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 淡出结束后隐藏加载界面
 */
class BaseAnimationEndListener extends AnimatorListenerAdapter {
    final BaseActivity base;

    BaseAnimationEndListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE takes the overlay out of layout and touch handling once it has faded.
        base.loadingView.setVisibility(View.GONE);
        if (base.rotateAnimation != null) {
            base.rotateAnimation.cancel();
        }
    }
}
