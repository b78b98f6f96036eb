package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class UnbindCallBack extends ResponseCallBack {

    final RechargeActivity activity;

    UnbindCallBack(RechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(Object b) {
        onUnbindSuccess((String) b);
    }

    public void onUnbindSuccess(String msg) {
        RechargeActivity.loadCard(activity, false);
    }

    @Override
    public void error(com.zendara.cinema.donghu.utils.http.Error error) {
        ToastSingleton.getSingleton().showToast("解除绑定失败，请稍后重试！");
    }
}
