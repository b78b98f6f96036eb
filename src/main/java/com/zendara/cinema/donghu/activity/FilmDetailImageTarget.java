/*
 * Glide target that shows the loaded bitmap in the film detail activity's normal loading
 * background image and ignores the supplied animation.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FilmDetailImageTarget extends SimpleTarget<Bitmap> {
    final FilmDetailActivity activity;

    FilmDetailImageTarget(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.loadingNormalBgImage.setImageBitmap(bitmap);
    }
}
