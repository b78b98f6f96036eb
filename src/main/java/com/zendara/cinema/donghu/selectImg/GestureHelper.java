/*
 * Wraps a GestureDetector built around a GestureListenerBase subclass. The owning view forwards
 * each MotionEvent to onTouchEvent and gets back whether the detector consumed it.
 */
package com.zendara.cinema.donghu.selectImg;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 单指手势探测：按下、拖动、单击确认和双击，交给 GestureListenerBase 的子类处理
 */
public class GestureHelper {

    private final GestureDetector detector;

    public GestureHelper(Context context, GestureListenerBase listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * 手势回调的空实现，子类只覆盖关心的方法
     */
    public static class GestureListenerBase extends GestureDetector.SimpleOnGestureListener {
    }
}
