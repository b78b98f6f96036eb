/*
 * Keeps values under string keys in one private SharedPreferences file, opened through App's
 * context on every call. put stores strings only. get reads the whole map and returns the value
 * only if it has the requested type; for example, a string key read as Integer gives null.
 */
package com.zendara.cinema.donghu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendara.cinema.donghu.application.App;

/**
 * 功能：数据缓存（持久化的键值对）
 */
public class CacheUtils {

    private static final String CACHE = "cache_data";

    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * 读取缓存，不存在或类型不符时返回 null
     */
    public static <T> T get(String key, Class<T> type) {
        Object value = preferences().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    /** 清除全部缓存 */
    public static void clear() {
        preferences().edit().clear().apply();
    }
}
