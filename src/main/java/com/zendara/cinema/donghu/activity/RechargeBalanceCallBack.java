/*
 * Handles balance replies for RechargeActivity. With refresh set, it polls after a payment until
 * the balance changes or 10 seconds have passed. Otherwise it shows the card on first load. In
 * both cases the balance is cached in AuthUtils for the next comparison.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;

import com.zendara.cinema.donghu.modle.RechargeBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class RechargeBalanceCallBack extends ResponseCallBack<RechargeBean> {

    final RechargeActivity activity;
    final boolean refresh;

    RechargeBalanceCallBack(RechargeActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(RechargeBean data) {
        onBalanceLoaded(data);
    }

    public void onBalanceLoaded(final RechargeBean bean) {
        if (refresh) {
            long when = System.currentTimeMillis();

            // The poll stops when the balance differs from the cached one or more than 10000 ms
            // have passed since lastRefreshTime. For example, with the same balance at 3000 ms the
            // poll repeats, and at 10001 ms it ends.
            if (AuthUtils.getUserMoney() != bean.getBalance() || when - activity.lastRefreshTime > 10000) {
                // Removing the pending task stops any queued repeat from firing after the result
                // has been handled.
                activity.handler.removeCallbacks(activity.refreshTask);
                ViewUtils.dismissLoading();

                // With no recharge action set, the card is redrawn with the new balance. Otherwise
                // the caller gets RESULT_OK and the screen closes.
                if (activity.rechargeAction == null) {
                    activity.showCard(bean);
                } else {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                }
            } else {
                // 余额未变且未超过10秒，500毫秒后再查询
                activity.handler.postDelayed(activity.refreshTask, 500L);
            }
        } else {
            ViewUtils.dismissLoading();

            activity.showCard(bean);

            // This path is the first load of the card, so the loading overlay fades out only after
            // the card is shown.
            activity.fadeOutLoading();
        }

        // This runs on every success, so the next poll compares against the latest balance rather
        // than the one from before the payment.
        AuthUtils.setUserMoney(bean.getBalance());
    }

    @Override
    public void error(Error error) {
        ViewUtils.dismissLoading();
        activity.showError(null);

        // The null check covers errors that arrive before any refresh task exists. Removing a task
        // that exists stops polling after a failure.
        if (activity.refreshTask != null) {
            activity.handler.removeCallbacks(activity.refreshTask);
        }
    }
}
