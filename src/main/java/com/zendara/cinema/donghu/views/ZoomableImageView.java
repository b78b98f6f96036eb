/*
 * Shows an image that can be zoomed by pinch and double tap and dragged inside a pager. A base
 * matrix fits the drawable centred in the view, and a zoom matrix holds the user's scale and pan
 * in view coordinates. applyMatrix combines the two into the draw matrix, then corrects the pan so
 * the image never leaves avoidable gaps. Gesture callbacks change only the zoom matrix and then
 * call applyMatrix, while a new drawable or view size calls reset, which rebuilds the fit and
 * clears the zoom.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按视图大小居中适配，双指缩放 (1到3倍)，双击在1倍和2倍之间切换，
 * 放大后单指拖动；没有放大时不拦截触摸，外层ViewPager照常翻页。
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is absolute relative to the fitted image. Multiplying by the
                // detector's per-event factor and clamping to 1..3 makes pinches stop at the
                // limits instead of drifting past them.
                float scale = getScale() * detector.getScaleFactor();
                scale = Math.max(1.0f, Math.min(MAX_SCALE, scale));
                zoomTo(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScale() > 1.0f ? 1.0f : 2.0f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, hence the
                // negation. Unzoomed drags change nothing, so the pager can take them.
                if (getScale() > 1.0f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * 恢复到未缩放的适配状态
     */
    public void reset() {
        zoomMatrix.reset();
        fitBase();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调到这里，那时矩阵还没有创建
        if (zoomMatrix != null) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时自己处理拖动，否则让ViewPager翻页
        if (getParent() != null) {
            // A second finger also claims the gesture, so a pinch that starts at scale 1 is not
            // taken as a page swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float getScale() {
        zoomMatrix.getValues(values);
        // Reads only the X scale, which equals Y because every scale applied here is uniform; 1
        // means the fitted size.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The target becomes a factor relative to the current scale; for example, going to 2 from
        // 1.5 posts a factor of about 1.33 around the focus.
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void fitBase() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Without a drawable, a laid-out size or positive intrinsic dimensions, the base stays as
        // the identity.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    /**
     * 应用矩阵；图片比视图小的方向居中，比视图大的方向不留空白
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = offset(rect.left, rect.right, getWidth());
            float dy = offset(rect.top, rect.bottom, getHeight());
            // The correction is posted to the zoom matrix as well, so it carries into later
            // gestures.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        // Examples for a 1000 px view: an 800 px image at 600..1400 gets −500 and lands at
        // 100..900; a 2000 px image at 200..2200 gets −200; one at −100..1900 already covers the
        // view and gets 0.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
