/*
 * Dims or undims the activity window behind a SessionPopupWindow by copying each animated value
 * into the window's alpha attribute.
 */
package com.zendara.cinema.donghu.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

class DimAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SessionPopupWindow popup;

    DimAnimatorListener(SessionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The popup's context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) this.popup.context).getWindow().getAttributes();
        // The animator must produce Float values, since this unboxing cast fails on any other
        // type.
        lp.alpha = (float) valueAnimator.getAnimatedValue();
        ((Activity) this.popup.context).getWindow().setAttributes(lp);
    }
}
