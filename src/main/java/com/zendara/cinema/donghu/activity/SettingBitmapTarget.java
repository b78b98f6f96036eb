/*
 * Glide target for the user avatar. Once the bitmap is decoded, it is set directly on userIcon. No
 * other scaling or transition is applied in this target.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 加载用户头像
 */
class SettingBitmapTarget extends SimpleTarget<Bitmap> {
    final SettingActivity activity;

    SettingBitmapTarget(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.userIcon.setImageBitmap(resource);
    }
}
