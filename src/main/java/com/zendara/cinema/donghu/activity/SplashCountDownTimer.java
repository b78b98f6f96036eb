/*
 * Counts down the splash screen. It shows the time remaining on each tick and opens the main
 * screen through InitActivity.startMain when the time runs out.
 */
package com.zendara.cinema.donghu.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zendara.cinema.donghu.utils.CommonUtil;

class SplashCountDownTimer extends CountDownTimer {

    final InitActivity activity;
    final TextView timerView;

    SplashCountDownTimer(InitActivity activity, long millisInFuture, long countDownInterval, TextView timerView) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.timerView = timerView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining milliseconds are narrowed to int before formatting, which is enough for
        // any countdown shorter than about 24 days.
        timerView.setText(CommonUtil.time2String((int) millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.startMain();
    }
}
