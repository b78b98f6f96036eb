/*
 * Reports a gallery item tap with the view's on-screen x and y, its width and height, and the item
 * position. Taps are ignored when no listener is set or when GalleryView.isFastClick() returns
 * true.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final int position;

    final GalleryView gallery;

    ItemClickListener(GalleryView gallery, int position){
        this.gallery =gallery;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(gallery. itemClickListener != null && !GalleryView.isFastClick()){
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            gallery.itemClickListener.onItemClick(v, locations[0],locations[1], v.getWidth(), v.getHeight(), position);
        }
    }
}
