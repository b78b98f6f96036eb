/*
 * Fills SeatPayFinishActivity from the payment-result response. It renders the status, stores the
 * film in activity.film, then fades out the loading view.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.PaySuccessBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class PaySuccessCallback extends ResponseCallBack<PaySuccessBean> {

    final SeatPayFinishActivity activity;

    PaySuccessCallback(SeatPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(PaySuccessBean data) {
        handlePaySuccess(data);
    }

    public void handlePaySuccess(PaySuccessBean paySuccessBean) {
        activity.renderStatus(paySuccessBean);
        activity.film = paySuccessBean.getFilm();
        // Loading fades only after the status and the film are set.
        activity.fadeOutLoading();
    }

    @Override
    public void error(Error error) {
        // On failure the error view is shown and film keeps its earlier value.
        activity.showError(null);
    }
}
