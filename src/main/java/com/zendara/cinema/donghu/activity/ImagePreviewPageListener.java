/*
 * Tracks which page of ImagePreview2Activity's pager is selected, by storing the index in
 * activity.currentPosition.
 */
package com.zendara.cinema.donghu.activity;

import android.support.v4.view.ViewPager;

class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {

    final ImagePreview2Activity activity;

    ImagePreviewPageListener(ImagePreview2Activity activity) {
        this.activity = activity;
    }

    /**
     * The scroll callbacks must be implemented for the interface, but only page selection matters
     * here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
