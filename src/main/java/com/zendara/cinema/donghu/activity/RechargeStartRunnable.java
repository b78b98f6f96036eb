/*
 * Reloads the card for the activity of a PayResultReceiver with refresh set to true, reaching the
 * activity through the receiver's field.
 */
package com.zendara.cinema.donghu.activity;

class RechargeStartRunnable implements Runnable {

    final RechargeActivity.PayResultReceiver receiver;

    RechargeStartRunnable(RechargeActivity.PayResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The 10 s guard and the loading dialog start in PayResultReceiver.onReceive, so a repeated
        // try neither resets the guard nor stacks another dialog.
        receiver.activity.loadCard(true);
    }
}
