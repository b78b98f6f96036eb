package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.ViewUtils;

class RechargeStartRunnable implements Runnable {

    final RechargeActivity.PayResultReceiver outer;

    RechargeStartRunnable(RechargeActivity.PayResultReceiver outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.lastRefreshTime = System.currentTimeMillis();

        ViewUtils.showLoading(outer.outer, null);
        outer.outer.loadCard(true);
    }
}
