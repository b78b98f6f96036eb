/*
 * Static helpers over Glide that load a URL or file path into an ImageView with animation turned
 * off, optionally at a fixed pixel size or with no transformation, and that clear Glide's memory
 * and disk caches.
 */
package com.zendara.cinema.donghu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 功能：图片加载（网络地址或本地文件路径）
 * No cross-fade, so round views such as CircleImageView get plain drawables.
 */
public class GlideUtils {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /** 指定加载尺寸 */
    public static void showImage(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode at width by height pixels instead of at the view's measured
        // size.
        Glide.with(context).load(url).dontAnimate().override(width, height).into(imageView);
    }

    /** 原图显示，无变换、无动画（大图预览） */
    public static void showImageNormal(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().dontTransform().into(imageView);
    }

    /** 清除图片缓存：内存缓存在主线程清，磁盘缓存在子线程清 */
    public static void clearCache(final Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the disk
        // part runs on a plain background thread.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
