package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 列表刷新回调
 */
class AllImageviewLoadCallback extends ResponseCallBack<List<FilmImageBean>> {
    final AllImageviewActivity activity;
    final boolean refresh;

    AllImageviewLoadCallback(AllImageviewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(List<FilmImageBean> data) {
        onImagesLoaded(data);
    }

    public void onImagesLoaded(List<FilmImageBean> allImages) {
        activity.fadeOutLoading();
        if (refresh) {
            // A refresh has loaded page 1, so the next load asks for page 2.
            activity.page = 2;
            activity.showData(allImages);
        } else {
            // Loading more advances the page, appends the results and passes them to updateEmpty.
            activity.page += 1;
            activity.adapter.appendData(allImages);
            activity.updateEmpty(allImages);
        }
    }

    @Override
    public void error(Error error) {
        // Any failure shows the error layout; null keeps the current error text. A failed page
        // drops its loading row and is asked for again, so paging goes on.
        if (!refresh) {
            activity.isEmpty = false;
            activity.adapter.hideLoadMore();
        }
        activity.showError(null);
    }
}
