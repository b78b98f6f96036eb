/*
 * Receives the poster bitmap from Glide, shows it as the sharp header background, then starts a
 * BlurTask on the same bitmap to build the blurred copy.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FilmDetailPosterTarget extends SimpleTarget<Bitmap> {

    final FilmDetailActivity activity;

    FilmDetailPosterTarget(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        activity.normalBgImage.setImageBitmap(resource);

        // BlurTask is an inner class of FilmDetailActivity, so it is created through the activity
        // instance. It is stored in activity.blurTask so the activity can reach the running task.
        activity.blurTask = activity.new BlurTask();
        activity.blurTask.execute(resource);
    }
}
