/*
 * Each time the app comes to the foreground, requests the latest notice from the server and hands
 * it to NoticeSaveCallBack to store. Moving to the background does nothing.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.application.AppLifecycleCallbacks;
import com.zendara.cinema.donghu.utils.http.HttpUtils;

class NoticeCheckListener implements AppLifecycleCallbacks.OnForegroundChangeListener {

    final MainActivity activity;

    NoticeCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            HttpUtils.get("http://api.cinema.example/api/notice/pull").execute(new NoticeSaveCallBack(this));
        }
    }
}
