/*
 * Handles SelectionNumberActivity's screen-list response. It stores the list in beanList, builds
 * the pager from it and hides the loading view. An error logs error.info and shows the error view.
 */
package com.zendara.cinema.donghu.activity;

import android.util.Log;

import com.zendara.cinema.donghu.modle.ChooseScreenBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class SelectionNumberCallback extends ResponseCallBack<List<ChooseScreenBean>> {

    final SelectionNumberActivity activity;

    SelectionNumberCallback(SelectionNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<ChooseScreenBean> data) {
        handleChooseScreen(data);
    }

    public void handleChooseScreen(List<ChooseScreenBean> screens) {
        // beanList is set before setupPager runs, and FilmClickCallback later reads it by position.
        activity.beanList = screens;
        activity.setupPager();
        activity.fadeOutLoading();
    }

    @Override
    public void error(Error error) {
        // error.info is logged under the tag "xxx" before the error view is shown.
        Log.i("xxx", error.info);
        activity.showError(null);
    }
}
