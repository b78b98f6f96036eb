package com.zendara.cinema.donghu.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zendara.cinema.donghu.utils.CommonUtil;

/**
 * Shows the remaining payment time of one unpaid order and updates its adapter.
 */
class OrderCountdownTimer extends CountDownTimer {

    final OrderAdapter adapter;

    final TextView textView;
    final int position;

    OrderCountdownTimer(OrderAdapter orderAdapter, long millisInFuture, long countDownInterval, TextView textView, int position) {
        super(millisInFuture, countDownInterval);

        this.adapter = orderAdapter;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //剩余时间
        textView.setText(CommonUtil.time2String((int) millisUntilFinished));
        // Stored so that a click opens the pay screen with the latest remaining time.
        adapter.overTime = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // markExpired gets the position before the order is removed from the list, while it still
        // points to the expiring order.
        adapter.markExpired(position);
        adapter.orders.remove(position);

        adapter.refreshList();
    }
}
