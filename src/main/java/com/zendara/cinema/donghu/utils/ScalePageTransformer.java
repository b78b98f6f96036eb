/*
 * Scales ViewPager pages by their distance from the centre: the centred page at position 0 grows
 * to MAX_SCALE 1.2, and pages one slot or more away stay at MIN_SCALE 1.0.
 */
package com.zendara.cinema.donghu.utils;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    //控制在原来的基础上最大像素变化
    public static final float MAX_SCALE = 1.2f;
    //控制最小像素变化
    public static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        // Clamping gives pages beyond the neighbours a factor of 0, so they keep the minimum
        // scale.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scaleFactor;
        if (position < 0) {
            // The factor is 1 minus the page's distance from the centre; for example, position
            // -0.5 gives 0.5, which is a scale of 1.1.
            scaleFactor = 1 + position;
        } else {
            scaleFactor = 1 - position;
        }
        //计算缩放比例
        float scaleValue = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * scaleFactor;
        //开始设置动画
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        // Below KitKat, the parent is asked to lay out again after the scale changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
