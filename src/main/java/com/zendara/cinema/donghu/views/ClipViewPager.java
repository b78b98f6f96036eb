/*
 * A ViewPager that watches each touch in screen coordinates and, on a tap, finds which page slot
 * the tap hit. Each slot is one page width plus margin, counted from the pager's left edge. A tap
 * on a neighbour turns to that page, and isTapOnCurrentPage reports whether the last tap hit the
 * current page. Every event still goes on to the normal ViewPager handling.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 画廊式海报ViewPager：左右相邻的海报露在它的范围之外，外层容器把触摸转发过来。
 * 点中相邻海报时切换到那一页；isTapOnCurrentPage() 告诉海报的点击监听，这次点击是否落在当前海报上。
 */
public class ClipViewPager extends ViewPager {

    private final int touchSlop;
    private final int[] location = new int[2];
    private float downX, downY;
    /** 最近一次点击是否落在当前页上；还没有触摸时为 true */
    private boolean tapOnCurrent = true;

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 最近一次点击是否点在当前海报上 (而不是相邻的海报或空白处)
     */
    public boolean isTapOnCurrentPage() {
        return tapOnCurrent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 用屏幕坐标判断点击位置：容器转发来的事件的相对坐标不是本视图的坐标
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a move of less than touch slop on both axes; drags leave tapOnCurrent
                // unchanged.
                if (Math.abs(ev.getRawX() - downX) < touchSlop && Math.abs(ev.getRawY() - downY) < touchSlop) {
                    onTap(ev.getRawX(), ev.getRawY());
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onTap(float rawX, float rawY) {
        getLocationOnScreen(location);
        // Example: width 600 and margin 20 give pageWidth 620. A tap 300 px right of the pager's
        // left edge is offset 0, 700 px is 1, and -100 px is -1.
        int pageWidth = getWidth() + getPageMargin();
        // Taps above or below the pager count as not on the current page, and a non-positive width
        // stops the division below.
        if (pageWidth <= 0 || rawY < location[1] || rawY > location[1] + getHeight()) {
            tapOnCurrent = false;
            return;
        }
        // 0 为当前页，-1 为左边一页，1 为右边一页，依此类推
        int offset = (int) Math.floor((rawX - location[0]) / pageWidth);
        tapOnCurrent = offset == 0;
        int target = getCurrentItem() + offset;
        // The target is checked against the adapter count, so a tap beyond the first or last page
        // only clears tapOnCurrent.
        if (offset != 0 && getAdapter() != null && target >= 0 && target < getAdapter().getCount()) {
            setCurrentItem(target);
        }
    }
}
