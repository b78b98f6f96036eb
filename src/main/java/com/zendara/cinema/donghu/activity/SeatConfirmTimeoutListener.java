/*
 * Confirm button of the order-expired dialog on the confirm screen. It sends a DELETE for the
 * current order, sets RESULT_OK and returns to SeatSelectActivity with a time_over extra.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class SeatConfirmTimeoutListener implements ZendaRaDialog.DialogClickListener {

    final SeatConfirmActivity activity;

    SeatConfirmTimeoutListener(SeatConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.delete("http://api.cinema.example/api/order-ticket/" + activity.orderId).execute();
        activity.setResult(Activity.RESULT_OK, new Intent());
        Intent intent = new Intent(activity, SeatSelectActivity.class);
        intent.putExtra("time_over", "time_over");
        // If the seat-select screen is already in the task, CLEAR_TOP with SINGLE_TOP reuses it
        // and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
