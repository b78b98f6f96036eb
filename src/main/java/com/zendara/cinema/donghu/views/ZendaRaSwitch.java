/*
 * Draws a pill-shaped two-state switch entirely in onDraw: a filled, bordered rounded track, then
 * either a small capsule on the left when closed or a larger circle on the right when open.
 * onMeasure forces the width to twice the height. The state changes through setClose, which
 * triggers a redraw.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zendara.cinema.donghu.R;

/**
 * 自定义开关按钮
 */
public class ZendaRaSwitch extends View {
    private int fillColor;
    private int borderColor;
    private int offColor;
    /**
     * Shapes are inset by half the stroke because a stroke is centred on its path; this keeps the
     * border inside the view.
     */
    private float halfLineWidth;

    private Path thumbPath = new Path();
    private Path trackPath = new Path();
    private Paint paint = new Paint();
    private RectF bounds = new RectF();

    private boolean closed = true;

    public ZendaRaSwitch(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ZendaRaSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ZendaRaSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZendaRaSwitch, defStyle, 0);
        // Fallbacks are a 1dp line, white fill, blue for the open-state circle, and gray for both
        // the border and the closed capsule.
        float lineWidth = typedArray.getDimension(R.styleable.ZendaRaSwitch_zrsw3LineWidth, dpToPx(1));
        fillColor = typedArray.getColor(R.styleable.ZendaRaSwitch_zrsw0FillColor, Color.WHITE);
        offColor = typedArray.getColor(R.styleable.ZendaRaSwitch_zrsw1OffColor, Color.BLUE);
        borderColor = typedArray.getColor(R.styleable.ZendaRaSwitch_zrsw2BorderColor, Color.GRAY);
        typedArray.recycle();
        halfLineWidth = lineWidth / 2;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightM = MeasureSpec.getMode(heightMeasureSpec);
        int heightS = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightS;
        if (heightM != MeasureSpec.EXACTLY)
            height = (int) dpToPx(35);
        // The width ignores its spec and is always twice the height: 35dp at density 2 gives
        // (int)70.5 = 70 px high and 140 wide.
        setMeasuredDimension(height * 2, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        // Example: a 200x100 view with a 2px line gives halfLineWidth 1 and arcRadius 49.
        float arcRadius = Math.min(getWidth(), getHeight()) / 2 - halfLineWidth;

        // Math.min(...)/2 and getHeight()/2 are integer divisions, so a 101px height gives a
        // centre of 50. The left arc runs from the bottom (90°) through the left to the top; arcTo
        // then joins the right arc with the straight top edge, and close() adds the bottom edge.
        bounds.set(halfLineWidth, getHeight() / 2 - arcRadius, 2 * arcRadius + halfLineWidth, getHeight() / 2 + arcRadius);
        trackPath.reset();
        trackPath.arcTo(bounds, 90, 180);

        bounds.set(getWidth() - 2 * arcRadius - halfLineWidth, getHeight() / 2 - arcRadius, getWidth() - halfLineWidth, getHeight() / 2 + arcRadius);
        trackPath.arcTo(bounds, 270, 180);

        trackPath.close();
        // The path is filled first and then stroked, so the border sits over the fill's edge.
        canvas.drawPath(trackPath, paint);

        //画边框
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(trackPath, paint);

        paint.setStyle(Paint.Style.FILL);

        if (closed) {
            paint.setColor(borderColor);

            // For the 200x100 example, the capsule height is about 15.3, its length about 46.1 and
            // its left edge about 34.7, so it spans x 34.7 to 80.8, centred vertically.
            float offset = 2 * arcRadius / 6.4f;
            float secondOffset = getWidth() / 4.34f;
            float thirdOffset = getWidth() / 7.4f + offset / 2f;

            bounds.set(thirdOffset, getHeight() / 2 - offset / 2f, thirdOffset + offset, getHeight() / 2 + offset / 2f);
            thumbPath.reset();
            thumbPath.arcTo(bounds, 90, 180);

            bounds.set(thirdOffset + secondOffset - offset, getHeight() / 2 - offset / 2f, secondOffset + thirdOffset, getHeight() / 2 + offset / 2f);
            thumbPath.arcTo(bounds, 270, 180);

            thumbPath.close();
            canvas.drawPath(thumbPath, paint);

        } else {
            paint.setColor(offColor);

            // For 200x100, the diameter is 98/1.63 ≈ 60.1 and the right margin 200/10.3 ≈ 19.4, so
            // the circle is centred at x ≈ 150.5 with a radius of about 30.1.
            float offsetWidth = 2 * arcRadius / 1.63f ;
            float secondOffset = getWidth() / 10.3f;

            canvas.drawCircle(getWidth() - secondOffset - offsetWidth/2f,getHeight()/2,offsetWidth/2f,paint);

        }
    }

    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    public void setClose(boolean close) {
        // invalidate() schedules onDraw so the new state is shown.
        this.closed = close;
        invalidate();
    }

    public boolean isClosed() {
        return closed;
    }

}
