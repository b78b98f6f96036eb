/*
 * Fills SeatPayActivity from the order-payment response: balance, title, total, dialog message,
 * recharge row and the pay-type radio group. It also sets the stored user money to the returned
 * balance. The bean is kept in activity.payBean, which PayTypeSelectListener,
 * SeatPayButtonListener and BalancePayCallback read later. Success and error both dismiss the
 * loading dialog.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.OrderPayBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

class SeatPayCallback extends ResponseCallBack<OrderPayBean> {

    final SeatPayActivity activity;

    SeatPayCallback(SeatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(OrderPayBean data) {
        handlePayInfo(data);
    }

    public void handlePayInfo(OrderPayBean orderPayBean) {
        // payBean is set first because the listener attached below indexes its pay_type list.
        activity.payBean = orderPayBean;
        activity.balanceView.setText(String.valueOf(orderPayBean.getBalance()));
        AuthUtils.setUserMoney(orderPayBean.getBalance());
        activity.filmNameView.setText(orderPayBean.getOrder_title());
        activity.ticketMoneyView.setText(orderPayBean.getTotal_money());
        activity.dialogMessage = orderPayBean.getInfo();
        //the recharge row is shown only when balance_state is 0
        activity.rechargeLayout.setVisibility(orderPayBean.getBalance_state() == 0 ? View.VISIBLE : View.GONE);
        List<String> infos = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // infos and titles are built in pay_type order, so group position i matches pay_type entry
        // i.
        for (int i = 0; i < orderPayBean.getPay_type().size(); i++) {
            infos.add(orderPayBean.getPay_type().get(i).getShow());
            titles.add(orderPayBean.getPay_type().get(i).getTitle());
        }
        //set the default checked item
        activity.payGroup.setCurrentItem(0);
        //set data
        activity.payGroup.setData(infos, titles);
        // The listener gets this callback and reaches the activity through its activity field.
        activity.payGroup.setOnItemClickListener(new PayTypeSelectListener(this));
        ViewUtils.dismissLoading();
        activity.fadeOutLoading();
    }

    @Override
    public void error(Error error) {
        ViewUtils.dismissLoading();
        activity.showError(null);
    }
}
