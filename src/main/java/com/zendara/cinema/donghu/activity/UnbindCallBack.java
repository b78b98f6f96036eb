/*
 * Handles the server reply to a card-unbind request. On success it reloads the card with refresh
 * set to false. On failure it closes the loading dialog and shows a retry toast.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class UnbindCallBack extends ResponseCallBack<String> {

    final RechargeActivity activity;

    UnbindCallBack(RechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        onUnbindSuccess(data);
    }

    public void onUnbindSuccess(String msg) {
        // The loading dialog is not dismissed here; the card reload runs next.
        activity.loadCard(false);
    }

    @Override
    public void error(Error error) {
        ViewUtils.dismissLoading();
        ToastSingleton.getSingleton().showToast("解除绑定失败，请稍后重试！");
    }
}
