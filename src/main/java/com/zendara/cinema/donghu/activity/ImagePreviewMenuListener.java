/*
 * Maps actions from the image preview overlay: action 0 closes the screen, and action 2 downloads
 * the raw image being shown. Any other action is ignored.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.utils.ImageDownloadUtil;
import com.zendara.cinema.donghu.views.ImagePreview.ImagePreviewLayout;

class ImagePreviewMenuListener implements ImagePreviewLayout.OnImageActionListener {

    final ImagePreviewActivity activity;

    ImagePreviewMenuListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View view, int action) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 2:
                ImageDownloadUtil downloadUtil = new ImageDownloadUtil(activity);
                // The gallery's current position must be a valid index into filmImages, which
                // ImageListCallBack fills in the same order as the gallery.
                downloadUtil.download(activity.filmImages.get(activity.imagePreview.getCurrentPosition()).getImg_raw_url(), false);
                break;
            default:
                break;
        }
    }
}
