package com.zendara.cinema.donghu.activity;

import android.os.CountDownTimer;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.CommonUtil;

/**
 * Order countdown on the confirm screen. Each tick shows the time left and keeps it in overTime.
 */
class SeatConfirmCountDown extends CountDownTimer {

    final SeatConfirmActivity activity;

    SeatConfirmCountDown(SeatConfirmActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.orderTimeView.setText(CommonUtil.time2String((int) millisUntilFinished));
        activity.overTime = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        //button never be clicked while in loading status
        activity.confirmView.setBackgroundColor(activity.getResources().getColor(R.color.button_unavailable));
        activity.confirmView.setClickable(false);
        // The expired dialog shows only after the button has been disabled.
        activity.showExpiredDialog();
    }
}
