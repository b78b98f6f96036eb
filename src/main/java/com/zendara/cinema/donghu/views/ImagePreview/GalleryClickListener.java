package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final GalleryView gallery;

    GalleryClickListener(GalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        if (gallery.loadMoreListener != null) {
            // The loadingMore flag is set only when a listener exists, and before the listener runs.
            gallery.loadingMore = true;
            gallery.loadMoreListener.onClose();
        }
    }
}
