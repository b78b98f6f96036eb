/*
 * Runs RechargeActivity's unbindCard when the user confirms in the dialog.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.views.ZendaRaDialog;

class RechargeClickListener implements ZendaRaDialog.DialogClickListener {

    final RechargeActivity activity;

    RechargeClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unbindCard();
    }
}
