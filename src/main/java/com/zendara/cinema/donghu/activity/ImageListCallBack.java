/*
 * Handles one page of film stills for ImagePreviewActivity. It appends the items to the activity's
 * shared list and then shows them as a first load or as an extra page.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

class ImageListCallBack extends ResponseCallBack<List<FilmImageBean>> {

    final ImagePreviewActivity activity;
    final boolean loadMore;

    ImageListCallBack(ImagePreviewActivity activity, boolean loadMore) {
        super();

        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void success(List<FilmImageBean> data) {
        onImagesLoaded(data);
    }

    public void onImagesLoaded(List<FilmImageBean> list) {
        // filmImages grows on every successful load. ImagePreviewMenuListener indexes it by the
        // gallery position when downloading, so the order must match the gallery.
        activity.filmImages.addAll(list);
        if (loadMore) {
            activity.showPhotos(true, list);
            // page only advances after a successful load-more. A failed load-more leaves it
            // unchanged, so the next attempt asks for the same page again.
            activity.page++;
        } else {
            activity.showPhotos(false, list);
        }
    }

    @Override
    public void error(Error error) {
        activity.showError(null);
    }
}
