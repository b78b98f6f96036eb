/*
 * Shows one bitmap through a matrix that is the product of a fit-to-view base matrix and a
 * supplementary zoom-and-pan matrix. setBitmap and onLayout recompute the base, while zoomTo,
 * panBy and center change only the supplementary matrix. Every change reapplies the product with
 * setImageMatrix. Because getScale reads only the supplementary matrix, a scale of 1 always means
 * the fitted size, whatever the bitmap resolution. zoomToWithAnimation animates the real scale,
 * while animateScale only animates how the view is drawn.
 */
package com.zendara.cinema.donghu.selectImg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 看大图的页面：位图先按视图大小居中适配 (基础矩阵)，缩放和拖动记在另一个矩阵上，两者相乘后显示。
 * 手势由界面处理，这里只提供缩放、平移和居中的操作。getScale() 是相对适配状态的缩放比例。
 */
public class ZoomImageView extends ImageView {

    /** 当前显示的位图 */
    public final BitmapHolder bitmapHolder = new BitmapHolder();
    /** 适配视图时位图的缩放比例，小于1表示大图被缩小显示 */
    public float baseScale = 1.0f;
    /**
     * Nothing in this class reads minZoom or maxZoom; zoomTo applies any scale exactly as given.
     */
    public float minZoom = 1.0f;
    public float maxZoom = 4.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale so it does not allocate on every call.
     */
    private final float[] values = new float[9];

    public ZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type is needed because ImageView only uses setImageMatrix in that mode.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * 显示位图；reset 为 true 时清除缩放和平移
     */
    public void setBitmap(Bitmap bitmap, boolean reset) {
        setImageBitmap(bitmap);
        // The holder must be updated before fitBase runs, because fitBase reads the bitmap through
        // bitmapHolder.
        bitmapHolder.bitmap = bitmap;
        if (reset) {
            // Without a reset, the old zoom and pan carry over and are applied on top of the new
            // bitmap's fit.
            suppMatrix.reset();
        }
        fitBase();
        setImageMatrix(getImageViewMatrix());
    }

    public void clear() {
        setBitmap(null, true);
    }

    public Matrix getImageViewMatrix() {
        // The base comes first and the supplementary matrix is post-concatenated, so zoom and pan
        // act in view pixels after fitting. The same Matrix instance is returned every time and is
        // overwritten by the next call.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Only the X scale is read; every postScale here uses the same factor for X and Y, so the
        // two always agree.
        return values[Matrix.MSCALE_X];
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 以 (centerX, centerY) 为中心缩放到比例 scale，不做限制
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Turns the absolute target into a relative factor. For example, a current scale of 2 and
        // a target of 3 gives 1.5.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 缩放到比例 scale 后重新居中；与 animateScale 的视图动画一起使用，动画从手指松开时的大小过渡到这里
     */
    public void postZoomTo(float scale, float centerX, float centerY) {
        // Centering afterward closes the edge gaps that zooming around an off-center point can
        // open.
        zoomTo(scale, centerX, centerY);
        center(true, true);
    }

    /**
     * 以视图中心缩放到比例 scale
     */
    public void zoomToScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
        center(true, true);
    }

    /**
     * 300毫秒内以 (centerX, centerY) 为中心平滑缩放到比例 scale
     */
    public void zoomToWithAnimation(float scale, final float centerX, final float centerY) {
        // Starts from the current supplementary scale. Each frame then zooms about the same fixed
        // point and recenters.
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(300);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomTo((Float) animation.getAnimatedValue(), centerX, centerY);
                center(true, true);
            }
        });
        animator.start();
    }

    /**
     * 整个视图以 (centerX, centerY) 为中心从 from 倍缩放到 to 倍的动画
     */
    public void animateScale(float from, float to, float centerX, float centerY) {
        // The pivot is given in this view's own pixels. Only the drawing is scaled, so the
        // matrices and getScale stay unchanged.
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to, centerX, centerY);
        animation.setDuration(300);
        animation.setInterpolator(new EaseOutCubicInterpolator());
        startAnimation(animation);
    }

    /**
     * 图片比视图小的方向居中，比视图大的方向不留空白
     */
    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = bitmapHolder.getBitmap();
        if (bitmap == null) {
            return;
        }
        // Maps the bitmap's full bounds through the displayed matrix to find where it is drawn in
        // view pixels.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? offset(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? offset(rect.top, rect.bottom, getHeight()) : 0;
        panBy(dx, dy);
    }

    /**
     * Worked examples for a view 400 wide. A 200-wide image at 50..250 gives (400-200)/2-50 = 50,
     * moving it to 100..300. A wider image at 20..620 leaves a gap on the left, so the result is
     * -20. One at -300..300 leaves a gap on the right, so the result is 100.
     */
    private static float offset(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    /**
     * 位图按视图大小居中适配；视图还没有大小时等 onLayout 再算
     */
    private void fitBase() {
        // Resetting first means a missing bitmap or an unmeasured view leaves the base as
        // identity.
        baseMatrix.reset();
        Bitmap bitmap = bitmapHolder.getBitmap();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            baseScale = 1.0f;
            return;
        }
        // Fits inside the view by taking the smaller ratio. For example, a 2000x1000 bitmap in a
        // 1000x1500 view gets min(0.5, 1.5) = 0.5. It is drawn 1000x500 and shifted down by
        // (1500-500)/2 = 250.
        baseScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        baseMatrix.postScale(baseScale, baseScale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * baseScale) / 2,
                (getHeight() - bitmap.getHeight() * baseScale) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the bounds change. The supplementary matrix is kept, so zoom and pan
        // survive a resize relative to the new fit.
        if (changed) {
            fitBase();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * 持有当前位图，可以回收它
     */
    public static class BitmapHolder {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Clears the reference after recycling, so getBitmap returns null from then on and a
         * second recycle call does nothing.
         */
        public void recycle() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
