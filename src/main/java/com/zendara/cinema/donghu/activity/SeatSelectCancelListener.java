/*
 * On the cancel dialog's click, sends a DELETE for the order in resultOrderId and closes the
 * seat-select screen without waiting for the reply.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class SeatSelectCancelListener implements ZendaRaDialog.DialogClickListener {

    final SeatSelectActivity activity;

    SeatSelectCancelListener(SeatSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.delete("http://api.cinema.example/api/order-ticket/" + activity.resultOrderId).execute();
        activity.finish();
    }
}
