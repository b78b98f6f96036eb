/*
 * Pay-expired dialog action: deletes the current order on the server, goes back to
 * SeatSelectActivity with a time_over extra and finishes the pay screen.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class SeatPayTimeoutListener implements ZendaRaDialog.DialogClickListener {

    final SeatPayActivity activity;

    SeatPayTimeoutListener(SeatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // execute() is given no callback, so the result of the delete is not checked before
        // navigating.
        HttpUtils.delete("http://api.cinema.example/api/order-ticket/" + activity.orderId).execute();
        Intent intent = new Intent(activity, SeatSelectActivity.class);
        intent.putExtra("time_over", "time_over");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
