/*
 * Handles the reply to uploading a stored crash report. On success it removes the cached crashInfo
 * entry; on failure the entry stays cached. Both outcomes are logged.
 */
package com.zendara.cinema.donghu.activity;

import android.util.Log;

import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 异常上报
 */
class SplashCrashCallback extends ResponseCallBack<String>{
    final SplashActivity activity;

    SplashCrashCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(String data) {
        onCrashReported(data);
    }

    public void onCrashReported(String crash){
        CacheUtils.remove("crashInfo");
        Log.i("xxx","crash:  "+crash);
    }

    @Override
    public void error(Error error) {
        Log.i("xxx","error");
    }
}
