/*
 * Animates an image from a full-width, vertically centred rectangle down to a thumbnail's
 * on-screen rectangle over 300 ms. startExit (and animateTo, which only delegates to it) records
 * the target. On every frame it calls applyFraction, which interpolates a destination rectangle
 * and stretches the drawable into it through the image matrix; the matrix scale type set in the
 * constructor is what lets that matrix take effect.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 关闭大图的过渡动画：图片从铺满宽度、垂直居中缩回到缩略图的位置和大小。
 */
public class TransSmallImageView extends ImageView {

    /**
     * 缩回动画结束
     */
    public interface OnExitEndListener {
        void onExitEnd();
    }

    OnExitEndListener animationCallback;

    private final RectF endRect = new RectF();
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private final int[] location = new int[2];

    public TransSmallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setExitEnd(OnExitEndListener listener) {
        animationCallback = listener;
    }

    /**
     * 缩回到屏幕上位置 x，y、大小 w，h 的缩略图
     */
    public void startExit(int x, int y, float w, float h) {
        endRect.set(x, y, x + w, y + h);
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new SmallImageAnimatorListener(this));
        // Places the image at its start rectangle before the first frame, so it never shows at its
        // old position before the animator ticks.
        applyFraction(0f);
        animator.start();
    }

    public void animateTo(int x, int y, float w, float h) {
        startExit(x, y, w, h);
    }

    /**
     * 按进度 fraction (0到1) 把图片画在居中的大图矩形和缩略图矩形之间
     */
    private void applyFraction(float fraction) {
        Drawable drawable = getDrawable();
        // An empty target would divide by zero in the start height, so nothing changes and the
        // previous matrix stays.
        if (drawable == null || endRect.width() <= 0 || endRect.height() <= 0) {
            return;
        }
        // The target is in screen coordinates; subtracting the view's own screen position, read on
        // every frame, converts it to view coordinates.
        getLocationOnScreen(location);
        float left = endRect.left - location[0];
        float top = endRect.top - location[1];
        // Example: a 1080x1920 view at screen (0,0) and a 200x100 target at (100,300) give a start
        // height of 540 and a start top of 690; at fraction 0.5 the rectangle is (50, 495, 690,
        // 815).
        float startHeight = getWidth() * endRect.height() / endRect.width();
        float startTop = (getHeight() - startHeight) / 2;
        rect.set(left * fraction,
                startTop + (top - startTop) * fraction,
                getWidth() + (left + endRect.width() - getWidth()) * fraction,
                startTop + startHeight + (top + endRect.height() - startTop - startHeight) * fraction);
        // FILL stretches the drawable's intrinsic bounds to the rectangle without keeping its own
        // aspect ratio.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                rect, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
    }
}
