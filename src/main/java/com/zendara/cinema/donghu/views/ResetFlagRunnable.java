/*
 * When run, clears SeatTable's showOverview flag and calls invalidate, so the next draw sees the
 * flag off.
 */
package com.zendara.cinema.donghu.views;

/**
 * 重置标记并重绘的Runnable, 用来执行 seatTable.showOverview = false
 */
class ResetFlagRunnable implements Runnable {

    final SeatTable seatTable;

    ResetFlagRunnable(SeatTable seatTable) {
        this.seatTable = seatTable;
    }

    @Override
    public void run() {
        seatTable.showOverview = false;
        seatTable.invalidate();
    }
}
