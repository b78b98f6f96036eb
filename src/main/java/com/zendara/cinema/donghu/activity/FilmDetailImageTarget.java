package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

class FilmDetailImageTarget extends com.bumptech.glide.request.b.g<Bitmap> {
    final FilmDetailActivity activity;

    FilmDetailImageTarget(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> cVar) {
        activity.loadingNormalBgImage.setImageBitmap(bitmap);
    }
}
