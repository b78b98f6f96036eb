/*
 * Thin wrappers over one shared Gson instance that convert objects to JSON and JSON arrays or
 * objects back into typed instances. Malformed input is reported by returning null instead of
 * throwing.
 */
package com.zendara.cinema.donghu.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 功能：JSON 与对象互转（Gson）
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String object2json(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 数组转 List，元素为 clazz 的实例；解析失败返回 null
     */
    public static <T> List<T> jsonArray2list(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the type List of clazz at runtime, so Gson creates
            // clazz elements instead of the generic maps it would produce for a raw List.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON 对象转 Bean；解析失败返回 null
     */
    public static <T> T jsonObject2Bean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
