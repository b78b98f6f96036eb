package com.zendara.cinema.donghu.activity;

import android.util.Log;

import com.zendara.cinema.donghu.modle.ChooseScreenBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class SelectionNumberCallback extends ResponseCallBack {

    final SelectionNumberActivity activity;

    SelectionNumberCallback(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        handleChooseScreen((List<ChooseScreenBean>) data);
    }

    public void handleChooseScreen(List<ChooseScreenBean> screens) {
        // screens is set before setupPager runs, and FilmClickCallback later reads it by position.
        activity.screens = screens;
        activity.setupPager();
        activity.fadeOutLoading();
    }

    @Override
    public void error(Error error) {
        // The error is only logged. The user sees the generic error view.
        Log.i("xxx", error.info);
        activity.showError(null);
    }
}
