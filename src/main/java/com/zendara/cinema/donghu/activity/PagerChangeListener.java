package com.zendara.cinema.donghu.activity;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.f {

    final SelectionNumberActivity activity;

    PagerChangeListener(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        // currentIndex is stored first, so it matches the position given to switchTab.
        activity.currentIndex = position;
        activity.switchTab(activity.currentIndex);
    }

    @Override
    public void a(int state) {

    }
}
