/*
 * Opens the main screen when run, passing MainActivity.startFromTicket the score bean and
 * showTicket flag it was built with, unchanged.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.TicketScoreBean;

/**
 * 跳转至主界面任务
 */
class SplashMainLaunchTask implements Runnable {
    final SplashActivity activity;
    final TicketScoreBean bean;
    final boolean showTicket;

    SplashMainLaunchTask(SplashActivity activity, TicketScoreBean bean, boolean showTicket) {
        this.activity = activity;
        this.bean = bean;
        this.showTicket = showTicket;
    }

    @Override
    public void run() {
        MainActivity.startFromTicket(activity, bean, showTicket);
    }
}
