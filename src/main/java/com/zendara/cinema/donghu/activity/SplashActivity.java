/*
 * Splash screen that switches to full screen, requests the notice endpoint and uploads any cached
 * crash report. requestTicketScore fetches the ticket score with a callback that receives this
 * activity. delayedStart posts a launch task carrying that score and the show flag one second
 * later. Back presses are ignored.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zendara.cinema.donghu.modle.TicketScoreBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.fullscreen(this);
        requestNotice();
        reportCrash();
    }

    /** 公告 */
    private void requestNotice() {
        HttpUtils.get("http://api.cinema.example/api/notice/pull")
                .tag(this)
                .execute(new SplashNoticeCallback(this));
    }

    final void requestTicketScore() {
        HttpUtils.get("http://api.cinema.example/api/ticket-score").tag(this).execute(new SplashTicketScoreCallback(this));
    }

    final void delayedStart(final TicketScoreBean ticketScore, final boolean showTicket) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new SplashMainLaunchTask(this, ticketScore, showTicket), 1000);
    }

    // Back is disabled on the splash screen
    @Override
    public void onBackPressed() {
    }

    /**
     * 上传崩溃信息到网络
     */
    private void reportCrash() {

        // Returns early when no crash info is cached. Otherwise it posts the info with an MD5
        // signature of the info followed by the sign key.
        String crashInfo = CacheUtils.get("crashInfo",String.class);
        Log.i("info",crashInfo + "");
        if (crashInfo == null) {
            return;
        }
        String sign = CommonUtil.md5(String.format("%s%s", crashInfo, "YOUR_SIGN_KEY"));
        HttpUtils.post("http://api.cinema.example/api/collapse/record")
                .param("data", crashInfo)
                .param("sign", sign)
                .execute(new SplashCrashCallback(this));
    }
}
