package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class ImageListCallBack extends ResponseCallBack {

    final ImagePreviewActivity activity;
    final boolean loadMore;

    ImageListCallBack(ImagePreviewActivity activity, boolean loadMore) {
        super();

        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void success(Object b) {
        onImagesLoaded((List<FilmImageBean>) b);
    }

    public void onImagesLoaded(List<FilmImageBean> list) {
        activity.filmImages.addAll(list);
        if (loadMore) {
            ImagePreviewActivity.showPhotos(activity, true, list);
            activity.pageSize++;
        } else {
            ImagePreviewActivity.showPhotos(activity, false, list);
        }
    }

    @Override
    public void error(com.zendara.cinema.donghu.utils.http.Error error) {
        activity.showError(null);
    }
}
