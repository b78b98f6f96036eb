package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.views.ZendaRaDialog;

/**
 * Confirm action of the pay dialog. It pays from the balance or opens recharge.
 */
class SeatPayButtonListener implements ZendaRaDialog.DialogClickListener {

    final SeatPayActivity activity;

    SeatPayButtonListener(SeatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //1 mean you can pay immediately using money left over,then call this point
        //otherwise balance is not sufficient,navigate to recharge page
        if (activity.payBean.getBalance_state() == 1) {
            activity.balancePay();
        } else {
            Intent intent = new Intent(activity, RechargeActivity.class);
            intent.putExtra("recharge_action", "ticket_recharge");
            // Recharge is started for a result with request code 1.
            activity.startActivityForResult(intent, 1);
        }
    }
}
