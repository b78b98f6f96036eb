/*
 * When a payment option is picked in the radio group, puts that option's amount on
 * SeatPayActivity's pay button and stores the option's type in payType.
 */
package com.zendara.cinema.donghu.activity;

import android.text.Spannable;
import android.view.View;

import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.views.ZendaRaRadioGroup;

class PayTypeSelectListener implements ZendaRaRadioGroup.ItemClickListener {

    final SeatPayCallback callback;

    PayTypeSelectListener(SeatPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        String message = String.format("去支付 ￥%s", callback.activity.payBean.getPay_type().get(position).getMoney());
        // Text from index 4 to the end is set to 18sp, so in "去支付 ￥35" the "￥35" part is enlarged.
        Spannable spannable = ViewUtils.setDifferentTextSize(message, ViewUtils.sp2px(callback.activity, 18), 4, message.length());
        callback.activity.payView.setText(spannable);
        // position indexes pay_type in the same order SeatPayCallback used to fill the group.
        callback.activity.payType = callback.activity.payBean.getPay_type().get(position).getType();
    }
}
