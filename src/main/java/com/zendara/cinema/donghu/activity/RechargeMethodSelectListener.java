/*
 * Records the payment type the user picks from the recharge method radio group.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.RechargeBean;
import com.zendara.cinema.donghu.views.ZendaRaRadioGroup;

class RechargeMethodSelectListener implements ZendaRaRadioGroup.ItemClickListener {

    final RechargeActivity activity;
    final RechargeBean bean;

    RechargeMethodSelectListener(RechargeActivity activity, RechargeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The radio items must be built in the same order as bean.getMethod(), or the position
        // points to a different method.
        activity.payType = bean.getMethod().get(position).getType();
    }
}
