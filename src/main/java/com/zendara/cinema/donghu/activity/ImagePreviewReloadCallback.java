/*
 * Fetches the next page of stills when the preview gallery reaches its end, using activity.page.
 * ImageListCallBack advances that page on success.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.views.ImagePreview.ImagePreviewLayout;

class ImagePreviewReloadCallback implements ImagePreviewLayout.OnGalleryLoadMoreListener {

    final ImagePreviewActivity activity;

    ImagePreviewReloadCallback(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGalleryLoadMore() {
        activity.loadPhotos(true, activity.page);
    }
}
