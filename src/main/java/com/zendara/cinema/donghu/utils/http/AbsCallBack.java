/*
 * OkHttp callback that parses a successful body into the type argument of its direct subclass and
 * delivers the result through the HttpUtils handler. The type is read once in the constructor.
 * onResponse passes the body unchanged when that type is String and otherwise parses it with Gson,
 * and every outcome ends in one posted call to success or error.
 */
package com.zendara.cinema.donghu.utils.http;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class AbsCallBack<T> implements Callback {

    /**
     * Holds T in canonical form. The identity check against String.class works because
     * canonicalize returns plain classes unchanged.
     */
    private Type mType;

    protected AbsCallBack() {
        mType = getSupperClass(getClass());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Code 0 marks an I/O failure with no HTTP response, and info is the exception's text.
        errorCallBack(0, e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            final String body = response.body().string();
            if (mType == String.class) {
                successCallBack(body);
            } else {
                Object o;
                try {
                    o = new Gson().fromJson(body, mType);
                } catch (JsonSyntaxException e) {
                    // Code -1 marks a body that is not the expected JSON.
                    errorCallBack(-1, e.toString());
                    return;
                }
                // Gson returns null for an empty body, which carries no result either.
                if (o != null) {
                    successCallBack(o);
                } else {
                    errorCallBack(-1, body);
                }
            }
        } else {
            // For a non-2xx response, code is the HTTP status and info is the raw body.
            errorCallBack(response.code(), response.body().string());
        }
    }

    private void errorCallBack(final int code, final String info) {
        Handler handler = HttpUtils.getSingleton().getHandler();
        final Error e = new Error();
        e.code = code;
        e.info = info;
        handler.post(new Runnable() {
            @Override
            public void run() {
                error(e);
            }
        });
    }

    private void successCallBack(final Object o) {
        Handler handler = HttpUtils.getSingleton().getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                success((T) o);
            }
        });
    }

    public abstract void success(T response);

    /**
     * Does nothing by default, so a subclass that does not override it drops errors.
     */
    public void error(Error e) {
    }

    /**
     * The class itself must extend AbsCallBack with a concrete argument, as new
     * AbsCallBack<List<Film>>() {} does. A raw subclass, or one whose direct parent is a
     * non-generic subclass, yields a plain Class here and throws.
     */
    private static Type getSupperClass(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("ZendaRa: Missing type parameter");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }
}
