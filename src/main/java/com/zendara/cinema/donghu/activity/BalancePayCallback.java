/*
 * When a balance payment succeeds, opens SeatPayFinishActivity with the returned order id and
 * deducts the paid amount from the locally stored user money. A failure only shows a toast.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;

import com.zendara.cinema.donghu.modle.BalancePayBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class BalancePayCallback extends ResponseCallBack<BalancePayBean> {

    final SeatPayActivity activity;

    BalancePayCallback(SeatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BalancePayBean data) {
        handleBalancePay(data);
    }

    public void handleBalancePay(BalancePayBean payBean) {
        Intent intent = new Intent(activity, SeatPayFinishActivity.class);
        intent.putExtra("order_id", payBean.getOrder_id());
        activity.startActivity(intent);
        // The amount is the money of the first pay_type entry in the activity's payBean whose type
        // is 1. If no entry matches, amount keeps its earlier value.
        for (int i = 0; i < activity.payBean.getPay_type().size(); i++) {
            if (activity.payBean.getPay_type().get(i).getType() == 1) {
                activity.amount = activity.payBean.getPay_type().get(i).getMoney();
                break;
            }
        }
        // The amount is negated to make a deduction, so 35 becomes -35.
        AuthUtils.updateUserMoney(-activity.amount);
    }

    @Override
    public void error(Error error) {
        ToastSingleton.getSingleton().showToast("支付失败，请稍后重试");
    }
}
