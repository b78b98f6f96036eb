/*
 * Calls SeatPayFinishActivity's queryOrder whenever it is run.
 */
package com.zendara.cinema.donghu.activity;

class SeatPayFinishRunnable implements Runnable {

    final SeatPayFinishActivity activity;

    SeatPayFinishRunnable(SeatPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryOrder();
    }
}
