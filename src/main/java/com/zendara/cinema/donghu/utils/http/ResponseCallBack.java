/*
 * Captures T at construction from the concrete subclass's generic superclass, so callers must
 * subclass with a real type argument, such as an anonymous new ResponseCallBack<User>(){}.
 */
package com.zendara.cinema.donghu.utils.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 自定义的网络请求回调类：可根据需要自行添加
 */

public abstract class ResponseCallBack<T> {

    /**
     * Package-private, so code in this package can read the captured type.
     */
    Type mType;

    public ResponseCallBack() {
        mType = getSupperClass(getClass());
    }

    private static Type getSupperClass(Class<?> clazz) {
        final Type genericSuperclass = clazz.getGenericSuperclass();
        // A subclass that extends the raw type yields a plain Class here, and construction fails.
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("ExampleApp: Missing type parameter");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
    }

    /**
     * 成功时执行
     *
     * @param t
     */
    public abstract void success(T t);

    /**
     * 失败或出错时执行此方法
     */
    public abstract void error(Error error);
}
