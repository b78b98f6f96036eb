/*
 * A square crop frame sits vertically centred with 20 dp side margins, and the bitmap is placed by
 * one Matrix that maps bitmap pixels to view coordinates. setClipImage decodes a downsampled
 * bitmap, and fitImage resets the matrix so the image just covers the frame. Drag and pinch
 * gestures post translations and scales onto the matrix, and keepCovered shifts it back whenever
 * an image edge enters the frame. onDraw paints the bitmap, the dimmed shade and the white border,
 * and clip() redraws the bitmap with the same matrix into a frame-sized bitmap. onSizeChanged and
 * setClipImage may come in either order, because fitImage waits for both a bitmap and a non-empty
 * frame.
 */
package com.zendara.cinema.donghu.views.ImageClip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：中间是一个正方形的裁剪框，框外变暗；图片可以拖动和双指缩放，但始终盖满裁剪框。
 * clip() 返回框内的图片。
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * The only record of pan and zoom; fitImage resets it, so a resize or a new image discards the
     * user's adjustment.
     */
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF frame = new RectF();
    private final RectF rect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shade = new Path();
    private final int horizontalPadding;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    /**
     * The scale at which the image exactly covers the frame; pinch zoom is kept between minScale
     * and four times minScale.
     */
    private float minScale;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and this class needs it for the image, shade and
        // frame.
        setWillNotDraw(false);
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: with the current scale 1.0, minScale 0.5 and a gesture factor of 3, the
                // product 3 is clamped to 2, so the matrix is scaled by 2 / 1 = 2.
                float scale = getScale() * detector.getScaleFactor();
                scale = Math.max(minScale, Math.min(minScale * 4, scale));
                float factor = scale / getScale();
                // Scaling about the gesture focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports the distance as previous position minus current, so it
                // is negated to make the image follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepCovered();
                return true;
            }
        });
    }

    /**
     * 载入要裁剪的图片文件，按屏幕大小采样解码
     */
    public void setClipImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass decodes bounds only; when the file can't be decoded, bitmap ends up null and
        // the view shows just the frame.
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides would still be at least the screen's
        // longer side. Example: an 8000×6000 image with maxSide 1920 gets sample size 2 and
        // decodes to 4000×3000, because at 4 the height 1500 would be too small.
        while (options.outWidth / (options.inSampleSize * 2) >= maxSide
                && options.outHeight / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        fitImage();
    }

    /**
     * 裁剪框内的图片，大小与裁剪框在屏幕上的大小相同
     */
    public Bitmap clip() {
        // At least 1×1 because createBitmap rejects zero sizes. Translating by the frame origin
        // makes the frame's top-left corner land at (0, 0) in the result, and without a bitmap the
        // result stays transparent.
        Bitmap result = Bitmap.createBitmap(Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()),
                Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(result);
            canvas.translate(-frame.left, -frame.top);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 1080 at density 3 gives a padding of 60 and a frame size of 960, so with
        // height 1920 the frame spans 480 to 1440 vertically.
        float size = w - 2 * horizontalPadding;
        frame.set(horizontalPadding, (h - size) / 2, horizontalPadding + size, (h + size) / 2);
        shade.reset();
        // With EVEN_ODD, the frame rectangle inside the full rectangle becomes a hole, so the
        // shade fills only the area outside the frame.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, w, h, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        fitImage();
    }

    /**
     * 图片以刚好盖满裁剪框的比例居中显示
     */
    private void fitImage() {
        matrix.reset();
        if (bitmap == null || frame.isEmpty()) {
            invalidate();
            return;
        }
        // The larger ratio makes both sides cover the frame. Example: a 960 frame and a 2000×1500
        // bitmap give max(0.48, 0.64) = 0.64, which is 1280×960, shifted left by 160 relative to
        // the frame so it is centred.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                frame.centerY() - bitmap.getHeight() * minScale / 2);
        invalidate();
    }

    private float getScale() {
        matrix.getValues(values);
        // The matrix only ever receives uniform scales and translations, so MSCALE_X equals the
        // current zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 拖动或缩放后不让裁剪框内出现空白
     */
    private void keepCovered() {
        // Only reached from gestures, which onTouchEvent passes on only when bitmap is non-null.
        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Since the scale never drops below minScale, the image is at least as large as the frame,
        // so pulling one edge back never opens the opposite one.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // 框外变暗，框线为白色
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }
}
