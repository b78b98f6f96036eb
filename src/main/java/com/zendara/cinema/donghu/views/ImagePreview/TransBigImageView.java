/*
 * Animates an ImageView's drawable over 300 ms from a thumbnail's screen rect to a rect that spans
 * the view's width and is vertically centred, setting the image matrix on every frame.
 * setStartState must receive the thumbnail's screen position and size before startTrans, and a
 * drawable must already be set; otherwise applyFraction does nothing. The end rect keeps the
 * thumbnail's aspect ratio, not the drawable's.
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
 * 打开大图的过渡动画：图片从缩略图的位置和大小放大到铺满宽度、垂直居中。
 */
public class TransBigImageView extends ImageView {

    /**
     * 放大动画结束
     */
    public interface BigImageAnimationCallback {
        void onShown();
    }

    BigImageAnimationCallback animationCallback;

    private final RectF startRect = new RectF();
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private final int[] location = new int[2];

    public TransBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * 缩略图在屏幕上的位置 x，y 和大小 w，h
     */
    public void setStartState(int x, int y, float w, float h) {
        startRect.set(x, y, x + w, y + h);
    }

    public void setTransEnd(BigImageAnimationCallback callback) {
        animationCallback = callback;
    }

    public void startTrans() {
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new BigImageAnimatorListener(this));
        // The first frame is applied before start, so the first draw already shows the image at
        // the thumbnail's position.
        applyFraction(0f);
        animator.start();
    }

    /**
     * 按进度 fraction (0到1) 把图片画在起点矩形和终点矩形之间
     */
    private void applyFraction(float fraction) {
        Drawable drawable = getDrawable();
        if (drawable == null || startRect.width() <= 0 || startRect.height() <= 0) {
            return;
        }
        getLocationOnScreen(location);
        // Converts the thumbnail's screen coordinates into this view's local coordinates.
        float left = startRect.left - location[0];
        float top = startRect.top - location[1];
        // Example: a 1080×1920 view and a 270×360 thumbnail give endHeight 1440 and endTop 240.
        float endHeight = getWidth() * startRect.height() / startRect.width();
        float endTop = (getHeight() - endHeight) / 2;
        // Each edge moves linearly: left to 0, right to the view width, top to endTop and bottom
        // to endTop plus endHeight. Example: with a local left of 100, fraction 0.5 gives 50.
        rect.set(left + (0 - left) * fraction,
                top + (endTop - top) * fraction,
                left + startRect.width() + (getWidth() - left - startRect.width()) * fraction,
                top + startRect.height() + (endTop + endHeight - top - startRect.height()) * fraction);
        // FILL maps the whole drawable onto the interpolated rect, stretching it when the aspect
        // ratios differ.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                rect, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
    }
}
