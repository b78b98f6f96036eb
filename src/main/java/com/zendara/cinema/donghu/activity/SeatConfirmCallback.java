/*
 * Handles SeatConfirmActivity's order-confirmation response. It stores the order id, shows the
 * order and records RESULT_OK with that id. An error shows the error view.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;

import com.zendara.cinema.donghu.modle.ConfirmOrderBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class SeatConfirmCallback extends ResponseCallBack<ConfirmOrderBean> {

    final SeatConfirmActivity activity;

    SeatConfirmCallback(SeatConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ConfirmOrderBean data) {
        handleConfirm(data);
    }

    public void handleConfirm(ConfirmOrderBean confirmOrderBean) {
        activity.orderId = confirmOrderBean.getOrder_id();
        activity.fadeOutLoading();
        activity.showOrder(confirmOrderBean);
        Intent intent = new Intent();
        //deliver the generated order id
        intent.putExtra("order_id", activity.orderId);
        // setResult only records the result. The caller receives it when this activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void error(Error error) {
        activity.showError(null);
    }
}
