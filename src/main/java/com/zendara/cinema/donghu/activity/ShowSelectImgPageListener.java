/*
 * Keeps the image viewer's state in step with the pager. On a page change it restores the old
 * page's image, records the new position, and resets zoom and the page indicator. While a swipe is
 * under way it sets pageScrolling, which the touch listener reads to hold back zoom gestures.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.selectImg.ViewPager;
import com.zendara.cinema.donghu.selectImg.ZoomImageView;

/**
 * 页面切换监听
 */
class ShowSelectImgPageListener implements ViewPager.PageChangeListener {
    final ShowSelectImgActivity activity;

    ShowSelectImgPageListener(ShowSelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int newPage, int oldPage) {
        // viewpager切换时，恢复切换之前的图片
        ZoomImageView lastView = activity.imageAdapter.viewsByPosition.get(oldPage);

        // get returns null when no view is stored for oldPage; that case is skipped.
        if (lastView != null) {
            lastView.setBitmap(lastView.bitmapHolder.getBitmap(), true);
        }
        // position is set before resetZoom and showPageState, which run after it.
        activity.position = newPage;
        activity.resetZoom();
        activity.showPageState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 在划动的时候，禁止缩放
        activity.pageScrolling = true;
    }

    @Override
    public void onStateChanged(int state) {
        // Dragging sets the flag and every other state clears it, though onPageScrolled may set it
        // again while the pager is still moving.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.pageScrolling = true;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            activity.pageScrolling = false;
        } else {
            activity.pageScrolling = false;
        }
    }
}
