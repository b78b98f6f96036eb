/*
 * Counts down SeatPayActivity's payment window. Each tick writes the remaining time into timeText,
 * and the end shows the pay-expired dialog.
 */
package com.zendara.cinema.donghu.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zendara.cinema.donghu.utils.CommonUtil;

class SeatPayCountDown extends CountDownTimer {

    final TextView timeText;

    final SeatPayActivity activity;

    SeatPayCountDown(SeatPayActivity activity, long millisInFuture, long countDownInterval, TextView timeText) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeText.setText(CommonUtil.time2String((int) millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.showPayExpiredDialog();
    }
}
