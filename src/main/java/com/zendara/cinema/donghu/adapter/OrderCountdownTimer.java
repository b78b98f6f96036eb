/*
 * Counts down the payment time of one unpaid order for OrderAdapter, writing the remaining time
 * into the row's text view on each tick and sharing it with the adapter through overTime.
 */
package com.zendara.cinema.donghu.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zendara.cinema.donghu.utils.CommonUtil;

class OrderCountdownTimer extends CountDownTimer {

    final OrderAdapter adapter;

    /**
     * Not final, because OrderAdapter retargets it when the same order is bound into a different
     * row view.
     */
    TextView textView;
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
        adapter.overTime = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // The finished timer is cleared first, so the rebind below can start one for another
        // unpaid order.
        adapter.cancelCountdown();
        adapter.orders.remove(position);

        adapter.notifyDataSetChanged();
    }
}
