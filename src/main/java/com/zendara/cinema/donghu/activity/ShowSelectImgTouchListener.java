/*
 * Passes each touch on the image viewer to up to three consumers: the gesture helper, the scale
 * helper and the pager. Gestures are skipped during a scale hold or a page swipe, and scaling is
 * skipped during a swipe. The pager gets the event only when the current image does not reach past
 * the view on both sides.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.zendara.cinema.donghu.selectImg.ZoomImageView;

/**
 * 触摸事件代理
 */
class ShowSelectImgTouchListener implements View.OnTouchListener {
    final ShowSelectImgActivity activity;

    ShowSelectImgTouchListener(ShowSelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 缩放保护期内或翻页时不处理手势
         */
        if (!activity.scaleInProgress && !activity.pageScrolling) {
            activity.gestureHelper.onTouchEvent(event);
        }
        // ECLAIR_MR1 is API level 7; on earlier versions the scale helper is never fed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            if (!activity.pageScrolling) {
                activity.scaleHelper.onTouchEvent(event);
            }
        }
        /**
         * 根据缩放是否到头，决定是否传递给viewpager
         */
        final ZoomImageView curView = activity.currentImageView();
        // With no current view, or while scaleInProgress is set, the pager sees nothing, so no
        // page turn can start in the middle of a zoom.
        if (curView != null && !activity.scaleInProgress) {
            Matrix m = curView.getImageViewMatrix();
            RectF rect = new RectF(0, 0, curView.bitmapHolder.getBitmap().getWidth(), curView.bitmapHolder.getBitmap().getHeight());
            // Maps the bitmap's bounds through the view matrix to find where the drawn image lies
            // in view pixels.
            m.mapRect(rect);
            // The 0.1 px slack absorbs float rounding. For example, in a 1080 px view, bounds from
            // -200 to 1400 keep the event from the pager, while a left edge at 0 lets the pager
            // swipe.
            if (rect.right > curView.getWidth() + 0.1 && rect.left < -0.1) {
                // 禁止viewpager滑动
            } else {
                try {
                    activity.viewPager.onTouchEvent(event);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // 忽略越界异常
                }
            }
        }
        // Always consumes the event, so views underneath never receive it.
        return true;
    }
}
