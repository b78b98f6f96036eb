package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.g;

class FilmDetailPosterTarget extends g<Bitmap> {

    final FilmDetailActivity activity;

    FilmDetailPosterTarget(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, c<? super Bitmap> transition) {
        activity.normalBgImage.setImageBitmap(resource);

        activity.blurTask = activity.new BlurTask();
        activity.blurTask.execute(resource);
    }
}
