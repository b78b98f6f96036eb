package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

class FilmDetailImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final FilmDetailActivity activity;

    FilmDetailImageTarget(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        activity.loadingNormalBgImage.setImageBitmap(bitmap);
    }
}
