/*
 * Relays the gallery's close event to the host layout's load-more listener, and does nothing when
 * no such listener is set.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

class ForwardingGalleryListener implements GalleryView.GalleryCloseListener {
    final ImagePreviewLayout host;

    ForwardingGalleryListener(ImagePreviewLayout host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        if (host.loadMoreListener != null) {
            host.loadMoreListener.onGalleryLoadMore();
        }
    }
}
