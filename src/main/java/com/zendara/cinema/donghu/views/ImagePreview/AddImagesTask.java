/*
 * Appends a batch of images to the host preview layout and loads each new item's small image into
 * the matching gallery child, sized to that child. It then creates the pager adapter on first use,
 * or refreshes the existing one.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

class AddImagesTask implements Runnable {
    final List images;

    final ImagePreviewLayout host;

    AddImagesTask(ImagePreviewLayout host, List images) {
        this.host = host;
        this.images = images;
    }

    @Override
    public void run() {
        host.images.addAll(images);
        // The start index is the old list size: with 4 existing images and 3 added, x runs from 4
        // to 6, so the gallery must already hold a child at each of those indexes.
        for (int x = host.images.size() - images.size(); x < host.images.size(); x++) {
            int w = host.gallery.getChildAt(x).getWidth();
            int h = host.gallery.getChildAt(x).getHeight();
            Glide.with(host.context)
                .load(host.images.get(x).getImg_small_url())
                .override(w, h)
                .into((ImageView) host.gallery.getChildAt(x));
        }
        if (host.adapter == null) {
            host.adapter = host.new PreviewPagerAdapter(host.context, host.images);
            host.previewPager.setAdapter(host.adapter);
        } else {
            host.adapter.notifyDataSetChanged();
        }
        host.previewPager.setPageMargin(80);
    }
}
