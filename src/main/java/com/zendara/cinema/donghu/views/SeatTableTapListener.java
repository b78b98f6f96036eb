/*
 * Turns a confirmed single tap on SeatTable into a seat toggle by testing the tap against each
 * seat's on-screen rectangle. Each rectangle comes from the seat's grid position, seat size and
 * gaps, mapped through the table's current matrix scale and translation. The first selectable seat
 * hit is removed from or added to the selection (within maxSeats), the seat listener is told,
 * refresh flags are set and a zoom may start, and then the loop stops.
 */
package com.zendara.cinema.donghu.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.utils.ToastSingleton;

import java.util.List;

/**
 * 单击手势监听器
 */
class SeatTableTapListener extends GestureDetector.SimpleOnGestureListener {

    final SeatTable seatTable;

    SeatTableTapListener(SeatTable seatTable) {
        this.seatTable = seatTable;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Set for every confirmed tap, whether or not a seat is hit.
        seatTable.tapped = true;

        int inputX = (int) event.getX();
        int inputY = (int) event.getY();

        rowLoop:
        for (int rows = 0; rows < seatTable.rowCount; ++rows) {
            for (int cols = 0; cols < seatTable.columnCount; ++cols) {

                // 座位在屏幕上的横向范围, 两侧各加一个间隙
                int startX = (int) ((seatTable.seatWidth * cols + seatTable.horizontalGap * cols)
                        * seatTable.getMatrixScaleX() + seatTable.getTranslateX()) - seatTable.horizontalGap;
                // Example with seatWidth 40, horizontalGap 10, scale 1 and translateX 0: column 2
                // gives startX = (80 + 20) - 10 = 90 and endX = 90 + 40 + 20 = 150, one gap wider
                // on each side than the seat's 100 to 140.
                int endX = (int) (startX + (seatTable.seatWidth ) * seatTable.getMatrixScaleX()) + 2 * seatTable.horizontalGap;

                // 座位在屏幕上的纵向范围, 上下各加一个间隙
                int startY = (int) ((seatTable.seatHeight * rows + seatTable.verticalGap * rows)
                        * seatTable.getMatrixScaleY() + seatTable.getTranslateY()) - seatTable.verticalGap;
                // Rows use seatHeight and verticalGap in the same way. The added gaps are not
                // scaled, so they stay a fixed number of pixels at any zoom.
                int endY = (int) (startY + (seatTable.seatHeight ) * seatTable.getMatrixScaleY()) + 2 * seatTable.verticalGap;

                // seats must hold rowCount rows, each with at least columnCount entries, or get
                // throws.
                List<SeatBean.SitesBean> seatRow = seatTable.seats.get(rows);

                // 检测输入是否在范围内，如果用户点击了座位
                if (seatTable.seatListener != null
                        && seatRow.get(cols).getState()!=-2
                        && seatRow.get(cols).getState()!=1
                        && inputX >= startX && inputX <= endX
                        && inputY >= startY && inputY <= endY) {
                    // Reached only when a listener is set and the seat's state is neither -2 nor
                    // 1. getSeatIndex turns the grid position into the id that getSelectedIndex
                    // looks for in the selection.
                    int id = seatTable.getSeatIndex(rows, cols);
                    int index = seatTable.getSelectedIndex(id);// 检测选中数组是否有这个座位
                    if (index >= 0) {
                        seatTable.removeSelectedSeat(index);
                        if (seatTable.seatListener != null) {
                            seatTable.seatListener.onSeatDeselected(rows, cols, seatRow.get(cols).getRow(), seatRow.get(cols).getCol());
                        }
                    } else {
                        // At the limit the tap is consumed with no change at all: no flags are
                        // set, and there is no zoom and no redraw.
                        if (seatTable.selectedSeats.size() >= seatTable.maxSeats) {
                            ToastSingleton.getSingleton().showToast("最多只能选择" + seatTable.maxSeats + "个座位");
                            return super.onSingleTapConfirmed(event);
                        }
                        seatTable.selectSeat(rows, cols);
                        if (seatTable.seatListener != null) {
                            seatTable.seatListener.onSeatSelected(rows, cols, seatRow.get(cols).getRow(), seatRow.get(cols).getCol());
                        }
                    }

                    seatTable.selectionChanged = true;// 标记选中状态发生了变化
                    seatTable.needRefresh = true;

                    // 缩放比例较小时, 以点击位置为中心放大
                    float scale = seatTable.getMatrixScaleY();
                    // Below scale 1.7 the view zooms toward 1.9 around the tap, which is stored in
                    // the same focusX and focusY fields the pinch listener uses. For example, a
                    // tap at scale 1.0 calls smoothTo(1.0, 1.9).
                    if (scale < 1.7) {
                        seatTable.focusX = inputX;
                        seatTable.focusY = inputY;
                        seatTable.smoothTo(scale, 1.9F);
                    }
                    seatTable.invalidate();

                    // Stops at the first hit because neighbouring enlarged areas overlap. Column 3
                    // above starts at 140, inside column 2's area, so only one seat toggles.
                    break rowLoop;
                }
            }
        }
        return super.onSingleTapConfirmed(event);
    }
}
