/*
 * Subclass of the support ViewPager that never intercepts touches and turns the support page
 * callbacks into a simpler PageChangeListener. A bridge registered in the constructor tracks the
 * last selected page and the current scroll state. With those, it reports the previous page on
 * each change and holds back scroll reports while the pager is idle.
 */
package com.zendara.cinema.donghu.selectImg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的ViewPager。触摸不在这里拦截：页面上的图片不消费触摸，事件都落到本视图上，
 * 由界面的触摸监听决定是缩放拖动图片，还是转给 onTouchEvent 翻页。
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * 翻页回调。state：0 静止，1 拖动中，2 自动滑向目标页
     */
    public interface PageChangeListener {
        void onPageChanged(int newPage, int oldPage);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onStateChanged(int state);
    }

    private PageChangeListener pageChangeListener;
    /**
     * Starts at 0, so the first onPageChanged reports 0 as the old page.
     */
    private int lastPage;
    /**
     * Written only by the bridge's onPageScrollStateChanged and read by its onPageScrolled filter.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeBridge());
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * 把support ViewPager的回调转成 PageChangeListener：翻页时带上之前的页，只在手指拖动或自动滑动时报告滚动
     * (布局时的定位滚动不算翻页)。
     */
    private class PageChangeBridge implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only states 1 and 2 pass; for example, a scroll reported while the state is 0 is
            // dropped.
            if (pageChangeListener != null && scrollState != SCROLL_STATE_IDLE) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The old page has to be read before lastPage is overwritten; swapping these two lines
            // would report the new page as the old one.
            int oldPage = lastPage;
            lastPage = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(position, oldPage);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is stored before listeners run, so any onPageScrolled fired after this
            // sees the new state.
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onStateChanged(state);
            }
        }
    }
}
