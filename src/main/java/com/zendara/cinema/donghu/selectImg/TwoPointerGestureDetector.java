/*
 * Detects a two-finger pinch and reports it to a ScaleListener, holding back gestures that start
 * with a finger inside the screen's edge strip. onTouchEvent runs a two-state machine. While idle,
 * a second finger going down copies the event as the baseline and checks both fingers' screen
 * positions against the strip; the gesture begins at once if both are clear, or on a later move
 * that clears them. While in progress, each move refreshes the vectors and calls onScale, and a
 * lift or cancel calls onScaleEnd and resets. The span and scale getters compute lazily from the
 * vectors updateVectors stores, caching results until the next update.
 */
package com.zendara.cinema.donghu.selectImg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * <p/>
 * 只支持两个手指触控的手势探测器，过滤从屏幕边缘开始的触控。
 * <p/>
 * 目前只关心缩放手势
 */
@SuppressLint("FloatMath")
public class TwoPointerGestureDetector
{

    public static final String TAG = TwoPointerGestureDetector.class.getSimpleName();

    /**
     * Set only from onScaleBegin's return value and cleared by reset. While it is true, inEdgeZone
     * stays false, because inEdgeZone is set true only on the idle path.
     */
    private boolean inProgress;

    /**
     * The baseline that vectors are measured from. It is replaced only when onScale returns true,
     * so a listener that returns false keeps measuring from the gesture's start.
     */
    private MotionEvent prevEvent;

    /**
     * Own copy of the latest event, recycled and replaced on every updateVectors call.
     */
    private MotionEvent currEvent;

    /**
     * Midpoint of the two fingers in view coordinates, updated only on in-progress moves.
     */
    private float focusX;

    private float focusY;

    private float prevVectorX;

    private float prevVectorY;

    private float currVectorX;

    private float currVectorY;

    /**
     * -1 marks the cached span as stale. A real span is a square root and cannot be negative, so
     * the marker never collides with a value.
     */
    private float currSpan;

    private float prevSpan;

    private float scaleFactor;

    private float currPressure;

    private float prevPressure;

    /**
     * Milliseconds between the baseline event and the latest event.
     */
    private long timeDelta;

    /**
     * Right and bottom limits of the allowed area, refreshed from the display metrics on each
     * second-finger press.
     */
    private float maxX;
    private float maxY;
    /**
     * True while a gesture is held back because a finger started in the edge strip.
     */
    private boolean inEdgeZone;

    /**
     * 指针离屏幕边缘trigger
     */
    private final float edgeSlop;

    /**
     * 用于获取屏幕大小
     */
    private final Context context;

    /**
     * 缩放手势回调监听器
     */
    public interface ScaleListener
    {
        /**
         * 响应缩放开始手势
         *
         * @param detector
         * @return
         */
        public boolean onScaleBegin(TwoPointerGestureDetector detector);

        /**
         * 响应缩放手势
         *
         * @param detector
         * @return
         */
        public boolean onScale(TwoPointerGestureDetector detector, float focusX,
                               float focusY);

        /**
         * 响应缩放结束手势
         *
         * @param detector
         */
        public void onScaleEnd(TwoPointerGestureDetector detector);
    }

    /**
     * 便于子类实现缩放操作，目前不需要父类实现
     */
    public static class SimpleScaleListener implements ScaleListener
    {
        /**
         * Returning true lets every pinch that starts clear of the edge begin.
         */
        @Override
        public boolean onScaleBegin(TwoPointerGestureDetector detector)
        {
            return true;
        }

        /**
         * Returning false means the baseline is never advanced, so getScaleFactor measures against
         * the span at the start of the gesture.
         */
        @Override
        public boolean onScale(TwoPointerGestureDetector detector, float focusX,
                               float focusY)
        {

            return false;

        }

        @Override
        public void onScaleEnd(TwoPointerGestureDetector detector)
        {
        }
    }

    /**
     * @param context 测量屏幕大小
     * @param listener
     */
    public TwoPointerGestureDetector(Context context, ScaleListener listener)
    {
        // Edge slop comes in pixels already scaled for the display density.
        ViewConfiguration config = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        this.edgeSlop = config.getScaledEdgeSlop();

    }

    /**
     * 每一个事件坐标点都有一个tracker坐标系，原点为预览view左上角，
     * getRawX，getRawY 获得event到屏幕左上角的坐标X，
     * getX，getY获得event到tracker坐标系的坐标
     * 其相减即tracker原点(预览view的左上角)到屏幕左上角的距离
     *
     * @param event
     * @param pointerIndex
     * @return
     */
    private static float getRawPointerX(MotionEvent event, int pointerIndex) {
        // For example, with the view at screen x 100, pointer 0 at getX 200 has rawX 300, an
        // offset of 100, so a pointer at getX 50 lies at screen x 150.
        final float rawX = event.getRawX();
        final float x = event.getX();
        final float offsetX = rawX - x;
        final float pointX = event.getX(pointerIndex);
        return pointX + offsetX;
    }

    /**
     * Mirrors getRawPointerX on the vertical axis. The result is compared with screen-sized
     * bounds, which is why view coordinates alone are not enough.
     */
    private static float getRawPointerY(MotionEvent event, int pointerIndex) {
        final float rawY = event.getRawY();
        final float y = event.getY();
        final float offsetY = rawY - y;
        final float pointY = event.getY(pointerIndex);
        return pointY + offsetY;
    }


    /**
     * 处理两指触摸事件
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Idle branch: waits for a second finger and for both fingers to be clear of the edge
        // strip.
        if (!inProgress)
        {
            // ACTION_MASK strips the pointer-index bits, so any extra finger going down arrives as
            // ACTION_POINTER_DOWN.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // Bounds are read per gesture, so a change in screen size between gestures is
                    // picked up.
                    DisplayMetrics metrics = context.getResources()
                            .getDisplayMetrics();
                    // A 1080 by 1920 screen with 24 pixels of slop allows x up to 1056 and y up to
                    // 1896; the left and top limits are the slop itself.
                    maxX = metrics.widthPixels - edgeSlop;
                    maxY = metrics.heightPixels - edgeSlop;

                    // 首先重置所有状态
                    reset();
                    // reset recycles any old copies first. Taking the copy after it keeps reset
                    // from recycling the new baseline, and updateVectors needs prevEvent set
                    // before it runs.
                    prevEvent = MotionEvent.obtain(event);
                    timeDelta = 0;
                    // Because the baseline equals this event, the previous and current vectors
                    // match, so the first scale factor is 1 when the fingers are apart.
                    updateVectors(event);
                    // 要么两点都在边缘，要么一点在，一点不在，要么两点都不在
                    float edgeSlop = this.edgeSlop;
                    float rightSlop = maxX;
                    float downSlop = maxY;
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    float otherX = getRawPointerX(event, 1);
                    float otherY = getRawPointerY(event, 1);
                    // 判断两点是否处于屏幕边缘
                    boolean p0inZone = rawX < edgeSlop || rawY < edgeSlop
                            || rawX > rightSlop || rawY > downSlop;

                    boolean p1inZone = otherX < edgeSlop || otherY < edgeSlop
                            || otherX > rightSlop || otherY > downSlop;
                    
                    // If any finger is in the zone, the gesture waits until a later move takes
                    // both fingers out of it; a lifted finger ends the wait.
                    if (p0inZone && p1inZone)
                    {
                        // 两点都在边缘，则不触发
                        inEdgeZone = true;
                    }
                    else if (p0inZone)
                    {
                        // 其一在边缘，不触发
                        inEdgeZone = true;
                    }

                    else if (p1inZone)
                    {
                        // 其之一在边缘，也不触发
                        inEdgeZone = true;

                    }
                    else
                    {
                        // 都不再边缘，触发
                        inEdgeZone = false;
                        // If onScaleBegin returns false, the detector stays idle and ignores moves
                        // until another finger goes down.
                        inProgress = listener.onScaleBegin(this);
                    }
                } break;

                case MotionEvent.ACTION_MOVE:
                {
                    // 离开了边缘就要触发。
                    if (inEdgeZone)
                    {
                        // The baseline stays the press event during the wait, so the first
                        // in-progress scale factor compares against the span when the fingers went
                        // down.
                        float edgeSlop = this.edgeSlop;
                        float rightSlop = maxX;
                        float downSlop = maxY;
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        float otherX = getRawPointerX(event, 1);
                        float otherY = getRawPointerY(event, 1);

                        boolean p0inZone = rawX < edgeSlop || rawY < edgeSlop
                                || rawX > rightSlop || rawY > downSlop;

                        boolean p1inZone = otherX < edgeSlop || otherY < edgeSlop
                                || otherX > rightSlop || otherY > downSlop;

                        // Both fingers must be clear. If one leaves while the other stays in the
                        // strip, the wait continues.
                        if (!p0inZone && !p1inZone)
                        {
                            inEdgeZone = false;
                            inProgress = listener.onScaleBegin(this);
                        }
                    }
                } break;

                // A lift or a cancel clears the edge flag, so later single-finger moves never read
                // index 1.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                {
                    inEdgeZone = false;
                } break;
            }
        } else {
            // In-progress branch. The move and pointer-up paths read pointer index 1, so they rely
            // on the event still holding two pointers.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                {
                    updateVectors(event);
                    // Fingers at x 100 and x 300 give a focus x of 200, in the coordinates of the
                    // view receiving events.
                    focusX = (event.getX(0) + event.getX(1)) / 2;
                    focusY = (event.getY(0) + event.getY(1)) / 2;

                    // Only accept the event if our relative pressure is within 
                    // a certain limit - this can help filter shaky data as a 
                    // finger is lifted.
                    if (currPressure / prevPressure > 0.67f 
                            && listener.onScale(this, focusX, focusY))
                    {
                        // If the pressure sums are 1.0 before and 0.6 now, 0.6 is not above 0.67,
                        // so onScale is never even called. Rejected moves leave the baseline
                        // alone: with a baseline span of 200 and moves to 220 and 240 both
                        // rejected, the next move still measures against 200.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                } break;
                
                // Cancel ends the gesture without updating vectors, so the getters still describe
                // the last move.
                case MotionEvent.ACTION_CANCEL:
                {
                    // inEdgeZone is always false in this branch, so onScaleEnd is always called
                    // before reset.
                    if (!inEdgeZone)
                    {
                        listener.onScaleEnd(this);
                    }
                        
                    reset();
                } break;

                case MotionEvent.ACTION_POINTER_UP:
                {
                    // A pointer-up event still lists the lifting finger, so both indices can be
                    // read and the listener sees the final span in onScaleEnd.
                    updateVectors(event);

                    if (!inEdgeZone)
                    {
                        listener.onScaleEnd(this);
                    }

                    // After reset the detector is idle. The remaining finger alone cannot restart
                    // it; only another finger going down can.
                    reset();
                } break;
                
            }
        }
        // Returns true for every event, whatever the state.
        return true;
    }

    /**
     * Requires prevEvent to be set and both events to hold at least two pointers. The vectors
     * point from pointer 0 to pointer 1, so their lengths are the finger spans the getters return.
     */
    private void updateVectors(MotionEvent event) {
        // Cache current and previous events since we can't trust that
        // they'll be recycled when the next event arrives.
        if (currEvent != null)
            currEvent.recycle();


        // 复制一份event，防止event被回收
        currEvent = MotionEvent.obtain(event);

        // Invalidate all of our vector data.
        currSpan = -1;
        // Clearing all three caches forces the getters to recompute from the new vectors on their
        // next call.
        prevSpan = -1;
        scaleFactor = -1;

        MotionEvent prev = prevEvent;

        // Previous 前一个事件的两个坐标点坐标
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);

        float cx0 = event.getX(0);
        float cy0 = event.getY(0);
        float cx1 = event.getX(1);
        float cy1 = event.getY(1);
        // 取得前一个事件的两个点的向量
        prevVectorX = px1 - px0;
        prevVectorY = py1 - py0;
        // 取得第二个事件的两个坐标点的向量
        currVectorX = cx1 - cx0;
        currVectorY = cy1 - cy0;
        // 取得事件之间的间隔时长
        timeDelta = event.getEventTime() - prev.getEventTime();

        // 获得两个点分别与屏幕压力的叠加值
        currPressure = event.getPressure(0) + event.getPressure(1);
        prevPressure = prev.getPressure(0) + prev.getPressure(1);

    }


    /**
     * 重置参数
     */
    private void reset()
    {
        // Both copies are recycled before being dropped, returning them to MotionEvent's pool.
        // Clearing both flags returns the detector to idle.
        if (prevEvent != null)
        {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }
        inEdgeZone = false;
        inProgress = false;
    }



    @SuppressWarnings("unused")
    public boolean isInProgress()
    {
        return inProgress;
    }

    @SuppressWarnings("unused")
    public float getCurrentSpan()
    {
        // A vector of (30, 40) gives a span of 50.
        if (currSpan == -1)
        {
            final float cvx = currVectorX;
            final float cvy = currVectorY;
            currSpan = FloatMath.sqrt(cvx * cvx + cvy * cvy);
        }
        return currSpan;
    }

    @SuppressWarnings("unused")
    public float getPreviousSpan()
    {
        if (prevSpan == -1)
        {
            final float pvx = prevVectorX;
            final float pvy = prevVectorY;
            prevSpan = FloatMath.sqrt(pvx * pvx + pvy * pvy);
        }
        return prevSpan;
    }

    public float getScaleFactor()
    {
        if (scaleFactor == -1)
        {
            // A previous span of 200 and a current span of 300 give 1.5; values below 1 mean the
            // fingers moved together.
            scaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return scaleFactor;
    }

    /**
     * 伸缩手势监听器
     */
    private final ScaleListener listener;


}
