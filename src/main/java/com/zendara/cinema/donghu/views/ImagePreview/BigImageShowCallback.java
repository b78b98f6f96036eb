/*
 * Runs once the big-image animation finishes: jumps the preview pager to the tapped position
 * without a scroll animation, then shows the pager and its close view.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.View;

class BigImageShowCallback implements TransBigImageView.BigImageAnimationCallback {
    final int position;

    final ImagePreviewLayout host;

    BigImageShowCallback(ImagePreviewLayout host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onShown() {
        host.previewPager.setCurrentItem(position, false);
        host.previewPager.setVisibility(View.VISIBLE);
        host.bigCloseView.setVisibility(View.VISIBLE);
    }
}
