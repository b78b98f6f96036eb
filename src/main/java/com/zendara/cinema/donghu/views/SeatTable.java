/*
 * Draws a seat map in a view that can be panned and zoomed. Seats from the nested seat list are
 * placed in unscaled table units and mapped to the screen through one matrix, which this class
 * only scales uniformly and translates. Touches feed a scale detector and a gesture detector whose
 * listeners share this view's package-private flags and matrix; one-finger drags pan directly, and
 * lifting a finger pulls the table back into bounds. Selection is kept as a list of seat ids, a
 * screen band follows the table's centre, and a cached overview bitmap with a frame for the
 * visible area shows while touching.
 */
package com.zendara.cinema.donghu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zendara.cinema.donghu.modle.SeatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座控件：按 SeatBean 的座位表画出影厅，支持拖动、缩放和点击选座。
 * 座位 (r, c) 的屏幕位置：left = (seatWidth * c + horizontalGap * c) * scaleX + transX，
 * top = (seatHeight * r + verticalGap * r) * scaleY + transY，与 SeatTableTapListener 的点击检测一致。
 * 座位状态：-2 没有座位，1 已售/锁定，其他可选。
 */
public class SeatTable extends View {

    /**
     * 选座/取消选座的回调，x 和 y 是座位表中的行列下标，row 和 col 是座位显示的排号和座号。
     */
    public interface SeatActionListener {
        void onSeatSelected(int x, int y, int row, int col);

        void onSeatDeselected(int x, int y, int row, int col);
    }

    // 状态标记，由手势监听器读写
    /** SeatTableTapListener 单击时置位 */
    boolean tapped;
    boolean scaling;
    boolean firstScale = true;
    /** 是否显示缩略图，手指抬起1秒后由 ResetFlagRunnable 清除 */
    boolean showOverview;
    boolean selectionChanged;
    boolean needRefresh;

    int rowCount;
    int columnCount;
    int seatWidth;
    int seatHeight;
    int horizontalGap;
    int verticalGap;
    int maxSeats;

    float focusX;
    float focusY;

    /**
     * Maps table units to view pixels; seat positions are always read back from its scale and
     * translation rather than tracked separately.
     */
    final Matrix matrix = new Matrix();
    List<List<SeatBean.SitesBean>> seats;
    SeatActionListener seatListener;
    /** 已选座位的编号，见 getSeatIndex */
    final List<Integer> selectedSeats = new ArrayList<>();

    private final float[] matrixValues = new float[9];
    private final SeatTableTapListener tapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final ResetFlagRunnable resetFlagRunnable;
    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF seatRect = new RectF();
    private final int screenSpace;
    private final float density;
    private String screenName = "";
    private Bitmap overview;
    private float lastX, lastY;
    /**
     * Set when fitToView runs before the view has a width or columns; onSizeChanged then repeats
     * the fit.
     */
    private boolean fitPending;

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        seatWidth = dp(20);
        seatHeight = dp(20);
        horizontalGap = dp(4);
        verticalGap = dp(6);
        screenSpace = dp(40);
        textPaint.setTextSize(dp(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        tapListener = new SeatTableTapListener(this);
        gestureDetector = new GestureDetector(context, tapListener);
        scaleDetector = new ScaleGestureDetector(context, new SeatTableScaleListener(this));
        resetFlagRunnable = new ResetFlagRunnable(this);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 13 dp at density 2.625 is
        // 34.125, giving 34.
        return (int) (value * density + 0.5f);
    }

    public void setScreenName(String name) {
        screenName = name == null ? "" : name;
        invalidate();
    }

    public void setSeatData(List<List<SeatBean.SitesBean>> data) {
        seats = data;
        needRefresh = true;
        invalidate();
    }

    public void setMaxSelected(int max) {
        maxSeats = max;
    }

    public void setSeatChecker(SeatActionListener listener) {
        seatListener = listener;
    }

    /**
     * 设置行列数，并让整个影厅按宽度适配到视图中
     */
    public void setTableSize(int rows, int cols) {
        rowCount = rows;
        columnCount = cols;
        needRefresh = true;
        fitToView();
        invalidate();
    }

    public void clearSelected() {
        selectedSeats.clear();
        selectionChanged = true;
        invalidate();
    }

    /**
     * 模拟点击座位表第 x 行第 y 列的座位：与手指点击走同一套逻辑，会通知监听器。
     */
    public void clickSeat(int x, int y) {
        // Computes the centre of seat (row x, column y) with the same mapping as onDraw, so the
        // synthetic event lands inside that seat at any zoom.
        float cx = (seatWidth * y + horizontalGap * y + seatWidth / 2f) * getMatrixScaleX() + getTranslateX();
        float cy = (seatHeight * x + verticalGap * x + seatHeight / 2f) * getMatrixScaleY() + getTranslateY();
        long now = SystemClock.uptimeMillis();
        // The up event goes straight to onSingleTapConfirmed, bypassing both detectors, and is
        // recycled once the listener returns.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy, 0);
        tapListener.onSingleTapConfirmed(event);
        event.recycle();
    }

    float getMatrixScaleX() {
        // Each of these getters copies all nine matrix values into the shared array and returns
        // one of them.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    float getMatrixScaleY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }

    float getTranslateX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    float getTranslateY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * 座位的唯一编号
     */
    int getSeatIndex(int row, int col) {
        // Example: with 12 columns, seat (3, 5) gets id 41; ids stay unique as long as col is
        // below columnCount.
        return row * columnCount + col;
    }

    /**
     * 编号在已选列表中的位置，没有选中返回-1
     */
    int getSelectedIndex(int id) {
        // indexOf boxes the id and compares by value, so the result is a position in the list.
        return selectedSeats.indexOf(id);
    }

    void removeSelectedSeat(int index) {
        // Takes a position as returned by getSelectedIndex, not an id: the int argument selects
        // List.remove(int index).
        selectedSeats.remove(index);
    }

    void selectSeat(int row, int col) {
        // Appends without checking for an existing entry.
        selectedSeats.add(getSeatIndex(row, col));
    }

    /**
     * 以 focusX，focusY 为中心，把缩放比例从 fromScale 平滑变到 toScale
     */
    void smoothTo(float fromScale, float toScale) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromScale, toScale);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converts the animated absolute scale into a factor relative to the current Y
                // scale, so postScale lands exactly on it. Example: starting from 1.0, frames at
                // 1.5 and then 1.8 apply factors of 1.5 and then 1.2.
                float factor = (Float) animation.getAnimatedValue() / getMatrixScaleY();
                matrix.postScale(factor, factor, focusX, focusY);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 点击引起的放大结束后，把影厅拉回可见范围
                keepInBounds();
            }
        });
        animator.start();
    }

    private float tableWidth() {
        // Width in unscaled pixels is the seats plus the gaps between them; 10 columns of 40 px
        // with 8 px gaps give 472.
        return columnCount * seatWidth + (columnCount - 1) * horizontalGap;
    }

    private float tableHeight() {
        return rowCount * seatHeight + (rowCount - 1) * verticalGap;
    }

    /**
     * 按宽度适配 (比例在0.5到1之间)，水平居中，顶部留出银幕的位置
     */
    private void fitToView() {
        if (getWidth() == 0 || columnCount == 0) {
            fitPending = true;
            return;
        }
        fitPending = false;
        // Fits the width minus one gap on each side, never enlarging past 1 and never shrinking
        // below 0.5. A 1080 px view and a 3000 px table give 0.355, which is raised to 0.5, so the
        // 1500 px table is centred at x −210 with both sides off screen. A 472 px table stays at
        // scale 1 and starts at x 304.
        float scale = Math.min(1.0f, (getWidth() - 2 * horizontalGap) / tableWidth());
        scale = Math.max(0.5f, scale);
        matrix.reset();
        matrix.postScale(scale, scale);
        // The vertical offset leaves screenSpace free at the top for the screen band.
        matrix.postTranslate((getWidth() - tableWidth() * scale) / 2, screenSpace);
    }

    /**
     * 拖动或缩放后，影厅比视图小时居中，比视图大时不留出多余的空白
     */
    private void keepInBounds() {
        if (columnCount == 0 || rowCount == 0) {
            return;
        }
        float width = tableWidth() * getMatrixScaleX();
        float height = tableHeight() * getMatrixScaleY();
        float left = getTranslateX();
        float top = getTranslateY();
        float dx = 0;
        float dy = 0;
        // A table narrower than the view is centred. A wider one may show at most horizontalGap of
        // margin at either edge; for example, a left edge at 50 with a gap of 8 is moved by −42.
        if (width <= getWidth()) {
            dx = (getWidth() - width) / 2 - left;
        } else if (left > horizontalGap) {
            dx = horizontalGap - left;
        } else if (left + width < getWidth() - horizontalGap) {
            dx = getWidth() - horizontalGap - width - left;
        }
        // The top snaps to screenSpace when the table fits below it or has been dragged lower than
        // it. Otherwise, a bottom dragged above the height minus verticalGap is pulled back down.
        if (height <= getHeight() - screenSpace || top > screenSpace) {
            dy = screenSpace - top;
        } else if (top + height < getHeight() - verticalGap) {
            dy = getHeight() - verticalGap - height - top;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitPending) {
            fitToView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors handle every event before the drag logic, so any flags their listeners
        // set are already updated when ACTION_MOVE reads them.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showOverview = true;
                // Cancels a pending hide from an earlier lift, so the overview stays up across
                // consecutive touches.
                removeCallbacks(resetFlagRunnable);
                lastX = event.getX();
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Marks the last position stale when a finger is added or lifted. The next
                // one-finger move then only records a new base instead of jumping by the distance
                // between fingers.
                lastX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // 单指拖动；缩放时由缩放监听器处理
                if (!scaling && event.getPointerCount() == 1) {
                    if (lastX >= 0) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                keepInBounds();
                // Schedules the overview to hide one second after the finger lifts.
                postDelayed(resetFlagRunnable, 1000);
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data or dimensions, only the screen band is drawn, centred in the view.
        if (seats == null || rowCount == 0 || columnCount == 0) {
            drawScreen(canvas, getWidth() / 2f);
            return;
        }
        float scaleX = getMatrixScaleX();
        float scaleY = getMatrixScaleY();
        float transX = getTranslateX();
        float transY = getTranslateY();
        float width = seatWidth * scaleX;
        float height = seatHeight * scaleY;
        // Rows and columns are bounded by both the declared size and the data, so a shorter list
        // or row is drawn as far as it goes.
        int rows = Math.min(rowCount, seats.size());
        for (int r = 0; r < rows; r++) {
            float top = (seatHeight * r + verticalGap * r) * scaleY + transY;
            // Rows and seats lying wholly outside the view are skipped.
            if (top > getHeight() || top + height < 0) {
                continue;
            }
            List<SeatBean.SitesBean> row = seats.get(r);
            int cols = Math.min(columnCount, row.size());
            for (int c = 0; c < cols; c++) {
                float left = (seatWidth * c + horizontalGap * c) * scaleX + transX;
                if (left > getWidth() || left + width < 0) {
                    continue;
                }
                int color = seatColor(row.get(c).getState(), getSeatIndex(r, c));
                if (color == Color.TRANSPARENT) {
                    continue;
                }
                seatRect.set(left, top, left + width, top + height);
                // The corner radius is one fifth of the scaled seat width.
                drawSeat(canvas, seatRect, color, width / 5);
            }
        }
        // The band is centred on the scaled table's horizontal middle, so it follows horizontal
        // panning but stays at the top.
        drawScreen(canvas, transX + tableWidth() * scaleX / 2);
        if (showOverview) {
            // Drawn last so the overview sits above the seats.
            drawOverview(canvas);
        }
    }

    private int seatColor(int state, int id) {
        // The state checks run first, so a state-1 seat keeps its state colour even if its id is
        // in selectedSeats. Transparent tells callers to skip the seat.
        if (state == -2) {
            return Color.TRANSPARENT;
        } else if (state == 1) {
            return 0xFFBBBBBB;
        } else if (selectedSeats.contains(id)) {
            return 0xFF2EBE60;
        }
        return Color.WHITE;
    }

    private void drawSeat(Canvas canvas, RectF rect, int color, float radius) {
        seatPaint.setStyle(Paint.Style.FILL);
        seatPaint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, seatPaint);
        // Only seats drawn in the plain white colour get the extra 1 px outline.
        if (color == Color.WHITE) {
            seatPaint.setStyle(Paint.Style.STROKE);
            seatPaint.setStrokeWidth(1);
            seatPaint.setColor(0xFF999999);
            canvas.drawRoundRect(rect, radius, radius, seatPaint);
        }
    }

    /**
     * 银幕：视图顶部的一条色带，写着影厅名，水平方向跟随影厅中心
     */
    private void drawScreen(Canvas canvas, float centerX) {
        seatPaint.setStyle(Paint.Style.FILL);
        seatPaint.setColor(0xFFDDDDDD);
        // The half-width is 60 dp or half the text width plus 16 dp, whichever is larger; the
        // baseline at 17 dp sits inside the 24 dp band.
        float half = Math.max(dp(60), textPaint.measureText(screenName) / 2 + dp(16));
        seatRect.set(centerX - half, 0, centerX + half, dp(24));
        canvas.drawRoundRect(seatRect, dp(4), dp(4), seatPaint);
        textPaint.setColor(0xFF333333);
        canvas.drawText(screenName, centerX, dp(17), textPaint);
    }

    /**
     * 左上角的缩略图，红框为当前可见区域
     */
    private void drawOverview(Canvas canvas) {
        // Rebuilt lazily when no bitmap exists or when data or selection changed since the last
        // build.
        if (overview == null || needRefresh || selectionChanged) {
            buildOverview();
        }
        if (overview == null) {
            return;
        }
        float top = dp(28);
        canvas.drawBitmap(overview, 0, top, null);
        // ratio converts table units to overview pixels. The visible area in table units starts at
        // minus the translation divided by the scale and spans the view size divided by the scale.
        // Example: a 360 px overview of a 3000-unit table (ratio 0.12), scale 1, translation x
        // −300 and a 1080 px view give a frame from 36 to 165.6, clamped to the bitmap.
        float ratio = overview.getWidth() / tableWidth();
        float scale = getMatrixScaleX();
        float left = -getTranslateX() / scale * ratio;
        float upper = -getTranslateY() / getMatrixScaleY() * ratio;
        seatPaint.setStyle(Paint.Style.STROKE);
        seatPaint.setStrokeWidth(2);
        seatPaint.setColor(Color.RED);
        canvas.drawRect(Math.max(0, left), top + Math.max(0, upper),
                Math.min(overview.getWidth(), left + getWidth() / scale * ratio),
                top + Math.min(overview.getHeight(), upper + getHeight() / getMatrixScaleY() * ratio), seatPaint);
    }

    private void buildOverview() {
        needRefresh = false;
        // The flags are cleared first, so even an early return counts as a rebuild until new
        // changes arrive.
        selectionChanged = false;
        if (seats == null || rowCount == 0 || columnCount == 0 || getWidth() == 0) {
            overview = null;
            return;
        }
        // The overview is one third of the view width, with its height following the table's
        // aspect ratio. Each side is at least 1 px so createBitmap accepts it.
        float ratio = getWidth() / 3f / tableWidth();
        int width = Math.max(1, (int) (tableWidth() * ratio));
        int height = Math.max(1, (int) (tableHeight() * ratio));
        // A new bitmap is created on every rebuild.
        overview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overview);
        // Seats are drawn as plain squares over a translucent backdrop, using the same colours and
        // skipping the same seats as the main drawing.
        canvas.drawColor(0x88000000);
        RectF rect = new RectF();
        int rows = Math.min(rowCount, seats.size());
        for (int r = 0; r < rows; r++) {
            List<SeatBean.SitesBean> row = seats.get(r);
            for (int c = 0; c < Math.min(columnCount, row.size()); c++) {
                int color = seatColor(row.get(c).getState(), getSeatIndex(r, c));
                if (color == Color.TRANSPARENT) {
                    continue;
                }
                float left = (seatWidth + horizontalGap) * c * ratio;
                float top = (seatHeight + verticalGap) * r * ratio;
                rect.set(left, top, left + seatWidth * ratio, top + seatHeight * ratio);
                seatPaint.setStyle(Paint.Style.FILL);
                seatPaint.setColor(color);
                canvas.drawRect(rect, seatPaint);
            }
        }
    }
}
