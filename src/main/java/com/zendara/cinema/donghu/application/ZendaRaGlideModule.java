/*
 * Glide module that replaces the default disk cache with a size-limited LRU cache in an
 * image_cache folder under external storage; registerComponents adds nothing.
 */
package com.zendara.cinema.donghu.application;

import android.content.Context;
import android.os.Environment;

import com.zendara.cinema.donghu.utils.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * 功能：Glide
 */
public class ZendaRaGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 外部存储下的图片缓存目录，上限 1GB
        builder.setDiskCache(new DiskLruCacheFactory(getCacheDirectory(), 1024 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    public static String getCacheDirectory() {
        // The path joins the external storage root, the folder name from CommonUtil and
        // image_cache; it is public and static, so the same path can be read without a module
        // instance.
        return Environment.getExternalStorageDirectory() + "/"
                + CommonUtil.getCommonFileName() + "/image_cache";
    }
}
