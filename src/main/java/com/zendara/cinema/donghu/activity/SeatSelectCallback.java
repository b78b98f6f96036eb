/*
 * Handles SeatSelectActivity's seat-map response. The hall becomes the screen name before the
 * seats are drawn. A failure only shows a toast and leaves the current seats.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class SeatSelectCallback extends ResponseCallBack<SeatBean> {

    final SeatSelectActivity activity;

    SeatSelectCallback(SeatSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SeatBean data) {
        handleSeats(data);
    }

    public void handleSeats(SeatBean seatBean) {
        activity.seatTable.setScreenName(seatBean.getHall());
        activity.showSeats(seatBean);
    }

    @Override
    public void error(Error error) {
        ToastSingleton.getSingleton().showToast("获取座位信息失败，请稍后重试");
    }
}
