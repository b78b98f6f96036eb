/*
 * Handles the notice step of splash startup. The pulled notice is saved first. If film scoring is
 * on, the ticket score is requested next; otherwise, or if the notice request fails, startup
 * continues with no score.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 公告回调
 */
class SplashNoticeCallback extends ResponseCallBack<NoticePullBean>{
    final SplashActivity activity;

    SplashNoticeCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(NoticePullBean data) {
        onNoticeLoaded(data);
    }

    public void onNoticeLoaded(NoticePullBean bean) {
        AuthUtils.saveNotice(bean);
        // isFilm_scoring decides whether startup waits for a second request before delayedStart
        // runs.
        if (bean.isFilm_scoring()){
            activity.requestTicketScore();
        }else {
            activity.delayedStart(null,false);
        }
    }

    @Override
    public void error(Error error) {
        activity.delayedStart(null,false);
    }
}
