package com.zendara.cinema.donghu.activity;

import android.animation.ValueAnimator;

class FilmDetailAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final FilmDetailActivity.BlurTask holder;

    FilmDetailAlphaListener(FilmDetailActivity.BlurTask holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.outer.blurBgImage.setAlpha((float) animation.getAnimatedValue());
    }
}
