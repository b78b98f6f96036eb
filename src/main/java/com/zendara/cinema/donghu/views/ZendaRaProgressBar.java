/*
 * Draws a circular progress ring with a centred percentage number and two optional gray caption
 * lines, and animates between values. setMinMaxValue must be called before setProgress, which maps
 * a value into a sweep angle in degrees stored in progress. setPercent maps a 0–1 fraction the
 * same way without that check. Both pass the old and new angle to animateProgress, whose
 * ValueAnimator delivers frames through ProgressBarAnimatorListener, and lastProgress records
 * where the next animation begins. onSizeChanged builds the sweep-gradient shader that onDraw uses
 * for the progress arc, so the gradient depends on the size and the colours set at that moment.
 */
package com.zendara.cinema.donghu.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zendara.cinema.donghu.R;

public class ZendaRaProgressBar extends View {

    private Paint paint = new Paint();
    private RectF arcBounds = new RectF();
    private Rect textBounds = new Rect();
    private String headerInfo;
    private String bottomInfo;
    private float circleWidth;
    private float percentTextSize;
    private long animateDuration;
    private int trackColor;

    private boolean firstDraw = true;
    /**
     * Taken from the first draw only, so the number's baseline stays fixed as its digits change.
     */
    private float textHeight;
    /**
     * Null selects the built-in two-colour gradient in onSizeChanged and the computed number
     * colour in onDraw; any array makes the number black instead.
     */
    private int[] shaderColors;

    /**
     * When true, every new target animates from 0 rather than from the previous target.
     */
    private boolean restartUpdate;
    private float lastProgress;
    private float maxValue;
    private float minValue;

    /**
     * The progress arc's stroke is narrower than the track by this many pixels; a negative
     * attribute value is clamped to 0.
     */
    private float strokeOffset;
    private Shader shader;
    private Matrix rotateMatrix = new Matrix();
    private ValueAnimator valueAnimator;
    /**
     * Sweep angle in degrees: 90 is a quarter ring and 360 the full circle. During the overshoot
     * animation it can pass 360 or drop below 0.
     */
    float progress;

    public ZendaRaProgressBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ZendaRaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ZendaRaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attributeSet, int defStyle) {
        // Fallbacks are a 20dp ring, 1800 ms for a full turn, a gray track, a 30sp number, no
        // restart and zero stroke offset; the array is recycled once read.
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ZendaRaProgressBar,
                defStyle, 0);
        circleWidth = styledAttributes.getDimension(R.styleable.ZendaRaProgressBar_zrpb0CircleWidth,dpToPx(20));
        animateDuration = styledAttributes.getInteger(R.styleable.ZendaRaProgressBar_zrpb1AnimDuration,1800);
        trackColor = styledAttributes.getColor(R.styleable.ZendaRaProgressBar_zrpb2TrackColor,Color.GRAY);
        percentTextSize = styledAttributes.getDimension(R.styleable.ZendaRaProgressBar_zrpb3PercentTextSize,spToPx(30));
        restartUpdate = styledAttributes.getBoolean(R.styleable.ZendaRaProgressBar_zrpb4RestartUpdate,false);
        strokeOffset = styledAttributes.getDimension(R.styleable.ZendaRaProgressBar_zrpb5StrokeOffset,0);
        strokeOffset = strokeOffset < 0 ? 0 : strokeOffset;
        headerInfo = "";
        bottomInfo = "";
        styledAttributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);  // 防止锯齿

        // 圆弧坐标等于控件区域减去线宽,设置到画布上区域减小一个圆弧线宽,防止出现画出区域
        arcBounds.set(circleWidth/2, circleWidth/2, width - circleWidth/2, width - circleWidth /2);

        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        // The full 360° track is drawn first so the progress arc lies on top of it. arcBounds uses
        // the width for both axes, so the ring's diameter is the width minus one stroke even when
        // the height differs.
        canvas.drawArc(arcBounds,0,360,false,paint);

        paint.setShader(shader);
        paint.setStrokeWidth(circleWidth - strokeOffset);
        // Starts at 270°, the top, and sweeps clockwise by progress degrees. The thinner stroke
        // leaves a rim of track visible on both edges.
        canvas.drawArc(arcBounds, 270, progress, false, paint);

        // The shader is cleared so the text below is drawn in a flat colour.
        paint.setShader(null);
        paint.setTextSize(percentTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);

        if(shaderColors == null){
            // The green channel falls from 204 at 0° to 153 at 360°; at 180° it is (int)(-25.5) +
            // 204 = 179.
            paint.setARGB(255,255,getCurrentColor(),153);
        }else {
            paint.setColor(Color.BLACK);
        }

        // Converts degrees to a whole percentage: 180° gives 50, and an overshoot to 370° gives
        // 102, which is shown as 100.
        int progressInt = (int) (progress * 100 / 360);
        if (progressInt < 0)
            progressInt = 0;
        final String text = String.valueOf(progressInt > 100 ? 100 : progressInt);
        float percentTextWidth = paint.measureText(text);
        // Only the first character is measured, so the height is that of a single digit.
        paint.getTextBounds(text, 0, 1, textBounds);
        float textHeight = textBounds.height();
        if (firstDraw) {
            this.textHeight = textHeight;
            firstDraw = false;
        }
        // A baseline at (height + textHeight)/2 centres the digits vertically, and the x position
        // centres the number horizontally.
        canvas.drawText(text,(width - percentTextWidth)/2,(height+ this.textHeight)/2, paint);

        paint.setTextSize(spToPx(16));
        // The percent sign starts at the number's right edge, (width + textWidth)/2, in a smaller
        // 16sp size on the same baseline.
        canvas.drawText("%",(percentTextWidth + width)/2,(height+ this.textHeight)/2, paint);


        paint.setTextSize(spToPx(12));

        paint.setColor(Color.parseColor("#999999"));
        float headerInfoWidth = paint.measureText(headerInfo);
        // The header is centred at one third of the height and the bottom line at three quarters,
        // both in 12sp gray; empty strings draw nothing.
        canvas.drawText(headerInfo,(width - headerInfoWidth)/2,height/3f,paint);

        float bottomInfoWidth = paint.measureText(bottomInfo);
        canvas.drawText(bottomInfo,(width - bottomInfoWidth)/2,height*3/4f,paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] cs = {0xFFFFBF80, 0xFFFF8080};
        int[] colors = shaderColors != null ? shaderColors : cs;
        // Rotating the gradient by -90° about the centre makes its first colour begin at the top,
        // where the progress arc starts.
        rotateMatrix.setRotate(-90,getWidth()/2,getHeight()/2);

        shader = new SweepGradient(getWidth()/2,getHeight()/2,colors,null);
        shader.setLocalMatrix(rotateMatrix);
    }


    private void animateProgress(float lastProgress, float progress) {
        // The duration scales with the fraction of a full turn. With 1800 ms, moving 90° gives 450
        // ms, which is raised to the 600 ms floor; moving 360° takes 1800 ms.
        float percent = Math.abs(progress - lastProgress) / 360;
        // A new target stops the animation still running towards the old one.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(lastProgress, progress);
        long duration = (long) (animateDuration * percent);
        if (duration < 600){
            duration = 600;
        }
        valueAnimator.setDuration(duration);
        // The overshoot interpolator briefly passes the target before settling, which is why
        // onDraw clamps the printed percentage.
        valueAnimator.setInterpolator(new OvershootInterpolator(0.8f));
        // Each frame goes to ProgressBarAnimatorListener, which is given this view.
        valueAnimator.addUpdateListener(new ProgressBarAnimatorListener(this));
        valueAnimator.start();
    }

    /**
     * Without an exact width the view is 120dp wide, and without an exact height it matches the
     * width, keeping the ring square.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthM = MeasureSpec.getMode(widthMeasureSpec);
        int widthS = MeasureSpec.getSize(widthMeasureSpec);
        int heightM = MeasureSpec.getMode(heightMeasureSpec);
        int heightS = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthS;
        int height = heightS;
        if (widthM != MeasureSpec.EXACTLY) {
            width = (int) dpToPx(120);
        }
        if (heightM != MeasureSpec.EXACTLY) {
            height = width;
        }
        setMeasuredDimension(width,height);
    }

    private float spToPx(float sp) {
        // The 0.5 is a rounding offset for callers that cast the result to int; here the value
        // stays a float.
        return sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    //由下一个进度到指定进度
    public void setProgress(float v) {
        if (maxValue > 0) {
            // Maps v linearly from [minValue, maxValue] to degrees: with a range of 0 to 200, v =
            // 50 gives 90°. Only maxValue > 0 is checked, so a range ending at or below zero
            // throws.
            progress = 360 * (v - minValue) / (maxValue - minValue);
            float target = progress;
            animateProgress(lastProgress, target);
            // progress already holds the animation's first value here, so the target is kept.
            // With restartUpdate, the next animation starts from 0 instead of from this target.
            lastProgress = restartUpdate ? 0 : target;
        }else{
            throw new RuntimeException("setMinMaxValue(float minValue, float maxValue) method must be called firstly!");
        }
    }

    public float getProgress() {
        // Returns a fraction of the full circle, so 180° gives 0.5; called mid-animation, it
        // returns the current animated value.
        return progress/360;
    }

    /**
     * These setters do not call invalidate, so changes appear at the next redraw.
     */
    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }
    public void setAnimateDuration(long animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setPercentTextSize(float percentTextSize) {
        this.percentTextSize = percentTextSize;
    }

    public void setRestartUpdate(boolean restartUpdate) {
        this.restartUpdate = restartUpdate;
    }

    public void setMinMaxValue(float minValue, float maxValue){
        this.maxValue = maxValue;
        // If maxValue is below minValue, both ends of the range become maxValue.
        this.minValue = maxValue >= minValue ? minValue : maxValue;
    }

    public void setShaderColor(int[] shaderColors) {
        this.shaderColors = shaderColors;
    }

    //设置需要读取的比例，0~～1
    public void setPercent(float percent) {
        // A percent of 0.25 gives 90°. No range check is made, so values outside 0–1 give angles
        // beyond the ring while the printed number stays clamped.
        progress = 360 * percent;
        float target = progress;
        animateProgress(lastProgress, target);
        lastProgress = restartUpdate ? 0 : target;
    }

    final int getCurrentColor() {
        return (int)(-51 * progress/360) + 255 - 51;
    }

    public void setHeaderInfo(String headerInfo) {
        // Blank or whitespace-only text is ignored and the previous caption kept; the argument
        // must be non-null because trim() is called on it.
        if(!TextUtils.isEmpty(headerInfo.trim())){
            this.headerInfo = headerInfo;
            invalidate();
        }
    }

    public void setBottomInfo(String bottomInfo) {
        if(!TextUtils.isEmpty(bottomInfo.trim())) {
            this.bottomInfo = bottomInfo;
            invalidate();
        }
    }
}
