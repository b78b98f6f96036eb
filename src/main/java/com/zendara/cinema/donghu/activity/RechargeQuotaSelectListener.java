/*
 * Records the recharge amount the user picks from the quota radio group.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.RechargeBean;
import com.zendara.cinema.donghu.views.ZendaRaRadioGroup;

class RechargeQuotaSelectListener implements ZendaRaRadioGroup.ItemClickListener {

    final RechargeActivity activity;
    final RechargeBean bean;

    RechargeQuotaSelectListener(RechargeActivity activity, RechargeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position is read as an index into bean.getRecharge_quota(), so the radio items must
        // follow that list's order.
        activity.amount = bean.getRecharge_quota().get(position).getMoney();
    }
}
