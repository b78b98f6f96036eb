package com.zendara.cinema.donghu.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchDispatchListener implements View.OnTouchListener {

    final SelectionNumberActivity activity;

    TouchDispatchListener(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards every touch to viewPager. Its return value decides whether the touch is
        // consumed.
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
