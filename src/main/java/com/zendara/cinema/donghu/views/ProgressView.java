/*
 * Draws an indeterminate circular spinner. One animator rotates the whole arc linearly every 2 s,
 * and another repeatedly drives the sweep value toward 300 degrees over 600 ms. Each sweep repeat
 * flips between a growing and a shrinking phase, and when growing resumes the start offset shifts
 * so the arc continues from where the shrinking one ended. onDraw combines rotation, offset and
 * sweep value into one drawArc call, and the animators run only while the view is attached.
 */
package com.zendara.cinema.donghu.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 不确定进度的圆形进度条：圆弧整体匀速旋转，同时弧长交替伸长和缩短
 */
public class ProgressView extends View {

    /**
     * This is the shortest arc drawn; the sweep target of 360 minus twice this value keeps the
     * drawn arc between 30 and 330 degrees.
     */
    private static final float MIN_SWEEP_ANGLE = 30f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ObjectAnimator angleAnimator;
    private final ObjectAnimator sweepAnimator;
    private float currentGlobalAngle;
    private float currentSweepAngle;
    private float globalAngleOffset;
    /** true 时弧在伸长，false 时弧在缩短 */
    private boolean appearing = true;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xFFFF6A3C);

        angleAnimator = ObjectAnimator.ofFloat(this, new AngleProperty(this, Float.class, "angle"), 360f);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.setDuration(2000);
        angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        angleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        sweepAnimator = ObjectAnimator.ofFloat(this, new ProgressSweepProperty(this, ProgressView.class, "arc"),
                360f - MIN_SWEEP_ANGLE * 2);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(600);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new ProgressRepeatListener(this));
    }

    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    public void setCurrentGlobalAngle(float angle) {
        currentGlobalAngle = angle;
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    public void setCurrentSweepAngle(float angle) {
        currentSweepAngle = angle;
        invalidate();
    }

    /**
     * 每轮弧长动画结束时切换伸长/缩短；开始伸长时把起点前移，让弧接着上一轮的尾部转下去
     */
    void onSweepRepeat() {
        appearing = !appearing;
        if (appearing) {
            // A shrinking phase ends with its start 300 degrees past the base. Moving the base
            // back by 60 makes the next growing arc begin at that same point, because −60 equals
            // 300 modulo 360.
            globalAngleOffset = (globalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke plus half a pixel keeps the round-capped stroke inside the view.
        // Example: a 200x100 view with a 6 px stroke gives the centred square (53.5, 3.5, 146.5,
        // 96.5).
        float inset = paint.getStrokeWidth() / 2 + 0.5f;
        float size = Math.min(w, h);
        bounds.set((w - size) / 2 + inset, (h - size) / 2 + inset, (w + size) / 2 - inset, (h + size) / 2 - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = currentGlobalAngle - globalAngleOffset;
        float sweepAngle = currentSweepAngle;
        // While growing, the start stays put and the arc is the sweep value plus 30. While
        // shrinking, the end stays at base plus 330 and the start moves forward by the sweep
        // value, so a sweep of 300 leaves only 30 degrees.
        if (appearing) {
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            startAngle = startAngle + sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        angleAnimator.start();
        sweepAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the infinitely repeating animators stop invalidating a
        // view that is no longer shown.
        angleAnimator.cancel();
        sweepAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
