package com.zendara.cinema.donghu.activity;

class RechargeStartRunnable implements Runnable {

    final RechargeActivity.PayResultReceiver outer;

    RechargeStartRunnable(RechargeActivity.PayResultReceiver outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The 10 s guard and the loading dialog start in PayResultReceiver.onReceive, so a repeated
        // try neither resets the guard nor stacks another dialog.
        outer.outer.loadCard(true);
    }
}
