/*
 * Calls SeatConfirmActivity's startSlideAnimation whenever it is run.
 */
package com.zendara.cinema.donghu.activity;

class SeatConfirmRunnable implements Runnable {

    final SeatConfirmActivity activity;

    SeatConfirmRunnable(SeatConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startSlideAnimation();
    }
}
