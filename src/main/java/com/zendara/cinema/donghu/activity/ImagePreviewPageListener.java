package com.zendara.cinema.donghu.activity;

import android.support.v4.view.ViewPager;

class ImagePreviewPageListener implements ViewPager.f {

    final ImagePreview2Activity activity;

    ImagePreviewPageListener(ImagePreview2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        activity.currentPosition = position;
    }
}
