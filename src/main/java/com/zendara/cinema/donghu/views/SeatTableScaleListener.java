/*
 * Applies pinch zoom to SeatTable's shared matrix while keeping its vertical scale between 0.5 and
 * 3. Each onScale step clamps the detector's factor, fixes the pivot on the gesture's first step,
 * post-scales the matrix about that pivot and redraws. The table's scaling and firstScale flags
 * track the gesture and are reset in onScaleEnd.
 */
package com.zendara.cinema.donghu.views;

import android.util.Log;
import android.view.ScaleGestureDetector;

/**
 * 缩放手势监听器, 缩放比例限制在0.5到3之间
 */
class SeatTableScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final SeatTable seatTable;

    SeatTableScaleListener(SeatTable seatTable) {
        this.seatTable = seatTable;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        seatTable.scaling = true;
        float factor = detector.getScaleFactor();
        // For example, at scale 2.5 a factor of 1.4 would give 3.5, so it becomes 3 / 2.5 = 1.2
        // and the result is exactly 3.
        if (seatTable.getMatrixScaleY() * factor > 3.0F) {
            factor = 3.0F / seatTable.getMatrixScaleY();
        }
        // The pivot is taken once per gesture, from the fingers' focus point, and reused until
        // onScaleEnd.
        if (seatTable.firstScale) {
            seatTable.focusX = detector.getFocusX();
            seatTable.focusY = detector.getFocusY();
            seatTable.firstScale = false;
        }
        // The lower clamp works the same way: at scale 0.6 a factor of 0.5 becomes 0.5 / 0.6,
        // about 0.83, which lands on 0.5.
        if (seatTable.getMatrixScaleY() * factor < 0.5) {
            factor = 0.5F / seatTable.getMatrixScaleY();
        }

        Log.i("xxx", "scaleFactor:  " + factor + "  getMatrixScaleY() :" + seatTable.getMatrixScaleY());
        // Scales both axes by the same factor, although the limits are checked against the Y scale
        // only.
        seatTable.matrix.postScale(factor, factor, seatTable.focusX, seatTable.focusY);

        seatTable.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        seatTable.scaling = false;
        seatTable.firstScale = true;
    }
}
