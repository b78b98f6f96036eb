/*
 * Keeps SelectionNumberActivity's currentIndex in step with the pager and shows the film of each
 * newly selected page.
 */
package com.zendara.cinema.donghu.activity;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final SelectionNumberActivity activity;

    PagerChangeListener(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is stored first, so it matches the position given to showFilm.
        activity.currentIndex = position;
        activity.showFilm(activity.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
