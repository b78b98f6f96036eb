/*
 * Completes the score request made when film scoring is on. A received bean goes to delayedStart
 * with showTicket true, and any failure lets startup continue with null and false.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.TicketScoreBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 评分回调
 */
class SplashTicketScoreCallback extends ResponseCallBack<TicketScoreBean> {
    final SplashActivity activity;

    SplashTicketScoreCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(TicketScoreBean data) {
        onTicketScoreLoaded(data);
    }

    public void onTicketScoreLoaded(TicketScoreBean bean) {
        activity.delayedStart(bean,true);
    }

    @Override
    public void error(Error error) {
        // As on a failed notice, startup goes on without the score.
        activity.delayedStart(null,false);
    }
}
