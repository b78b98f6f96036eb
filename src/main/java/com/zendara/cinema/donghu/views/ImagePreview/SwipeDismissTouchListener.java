/*
 * Tells a tap from a drag on a preview page, keeping the down point and drag distances on the
 * shared adapter. A release under 30 pixels on both axes hides the pager and close view, clears
 * the selected position, animates the small image to the gallery item's location and resets the
 * image view. A larger drag only zeroes the stored distances. Returning false leaves every event
 * for the image view to handle too.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.MotionEvent;
import android.view.View;

import com.zendara.cinema.donghu.views.ZoomableImageView;

import java.util.List;

class SwipeDismissTouchListener implements View.OnTouchListener {
    final ZoomableImageView imageView;

    final int position;

    final ImagePreviewLayout.PreviewPagerAdapter host;

    SwipeDismissTouchListener(ImagePreviewLayout.PreviewPagerAdapter host, int position, ZoomableImageView imageView) {
        this.host = host;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On the adapter, downX and downY hold the raw touch-down point.
                host.downX = (int) event.getRawX();
                host.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // distanceX and distanceY hold the absolute drag distance from the down point
                // on each axis.
                host.distanceX = Math.abs(rawX - host.downX);
                host.distanceY = Math.abs(rawY - host.downY);
                break;
            case MotionEvent.ACTION_UP:
                // A release with little movement counts as a tap and closes the preview
                if (host.distanceX < 30 && host.distanceY < 30) {
                    host.layout.previewPager.setVisibility(View.GONE);
                    host.layout.bigCloseView.setVisibility(View.GONE);
                    host.layout.selectedPosition = -1;
                    List<Float> params = host.layout.gallery.getItemLocation(position);
                    host.layout.transSmallImage.animateTo((int) (params.get(0) / 1.0F), (int) (params.get(1) / 1.0F), params.get(2), params.get(3));
                    imageView.reset();
                } else {
                    // Zeroing here stops a finished drag's distances from making a later release
                    // with no MOVE look like a drag.
                    host.distanceX = 0;
                    host.distanceY = 0;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
