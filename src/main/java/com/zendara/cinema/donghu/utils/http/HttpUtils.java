/*
 * Keeps one shared OkHttp client with fixed timeouts, offers static factories that start GET,
 * POST, PUT and DELETE request builders, and runs the requests those builders produce. A builder
 * reads the singleton, takes getHeaders when it has no headers of its own, and passes its Request
 * to one of the execute overloads, which enqueue it asynchronously on OkHttp's dispatcher.
 * cancelRequest scans that same dispatcher, so it can only reach calls made through this client.
 * The POST and PUT builders default the request tag to the URL, so passing a URL as the tag
 * cancels them.
 */
package com.zendara.cinema.donghu.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendara.cinema.donghu.application.App;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 *网络请求工具类
 *
 */

public class HttpUtils {


    /**
     * Bound to the main looper, so any Runnable posted through getHandler runs on the UI thread.
     */
    private Handler mHandler;

    /**
     * A single client for every request, so the connection pool and dispatcher are shared and
     * cancelRequest sees every call.
     */
    private final OkHttpClient mOkHttpClient;

    private HttpUtils() {
        mHandler = new Handler(Looper.getMainLooper());
        // 超时时间（20秒、3分钟、3分钟）及重试设置
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .build();
    }

    protected OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * volatile lets a thread that reads a non-null value outside the lock also see a fully
     * constructed instance.
     */
    private static volatile HttpUtils singleton;

    /**
     * Double-checked locking. The second null check inside the lock stops two racing threads from
     * each building a client.
     */
    protected static HttpUtils getSingleton() {
        HttpUtils httpUtils = singleton;
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                httpUtils = singleton;
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                    singleton = httpUtils;
                }
            }
        }
        return httpUtils;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * 执行网络请求
     *
     * @param request  the request
     * @param callBack the call back
     */
    protected void execute(final Request request, final ResponseCallBack callBack, Context context) {
        final Call call = getSingleton().getOkHttpClient().newCall(request);
        // With no callback the request is still sent, and NoCallBack discards both the response
        // and any failure.
        if (callBack == null) {
            call.enqueue(new NoCallBack());
        } else {
            call.enqueue(new BaseCallBack(callBack, request, context));
        }
    }

    /**
     * The AbsCallBack is passed straight to enqueue as the OkHttp callback, with no wrapping and
     * no context.
     */
    protected void execute(Request request, AbsCallBack absCallBack) {
        getSingleton().getOkHttpClient().newCall(request).enqueue(absCallBack);
    }

    /**
     * 获取所有请求的配置
     */
    protected Headers getHeaders() {
        // The map is rebuilt on each call, so a token that changes applies to every request built
        // after the change.
        HashMap<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.example.v2+json");
        header.put("Authorization", "Bearer " + AuthUtils.getToken());
        header.put("device-token", CommonUtil.getDeviceId(App.getAppContext()));
        header.put("device-type", "android");
        header.put("lng", "116.270828 ");
        header.put("lat", "39.953498");
        return Headers.of(header);
    }

    /**
     * Matches with tag.equals against each request's tag. Both lists are scanned because a call
     * moves from queued to running. A null tag cancels nothing.
     */
    public static void cancelRequest(Object tag) {
        OkHttpClient mOkHttpClient = HttpUtils.getSingleton().getOkHttpClient();
        if (tag != null) {
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
