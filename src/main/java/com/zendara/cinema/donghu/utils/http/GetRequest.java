/*
 * Builds an HTTP GET, appends any params to the URL as a query string through formatUrl, and sends
 * it through HttpUtils. The three execute forms differ only in the callback they pass: a
 * ResponseCallBack with the loading context, an AbsCallBack, or none. Each form rebuilds the URL
 * at call time, so it includes every param added before that call.
 */
package com.zendara.cinema.donghu.utils.http;

import android.net.Uri;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    /**
     * Reused by every formatUrl call on this request and cleared at the start of each, so repeated
     * execute calls do not pile up query strings.
     */
    private StringBuffer mBuffer;

    public GetRequest(String url) {
        super(url);
        mBuffer = new StringBuffer();
    }

    public <T> void execute(ResponseCallBack<T> callBack) {
        // The default tag is the bare url without the query, while the request goes to the
        // formatted URL, so GETs to the same path with different params share a tag.
        Request request = new Request.Builder()
                .url(formatUrl())
                .tag(tag == null ? url : tag)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .get()
                .build();
        HttpUtils.getSingleton().execute(request, callBack, context);
    }

    public <T> void execute(AbsCallBack<T> callBack) {
        Request request = new Request.Builder()
                .url(formatUrl())
                .tag(tag == null ? url : tag)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .get()
                .build();
        HttpUtils.getSingleton().execute(request, callBack);
    }

    public void execute() {
        Request request = new Request.Builder()
                .url(formatUrl())
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .get()
                .build();
        HttpUtils.getSingleton().execute(request, null, null);
    }

    /**
     * Keys are appended as they are and values URL-encoded, in the map's iteration order. For
     * example, /films with page=2 and size=10 gives /films?page=2&size=10. An empty map leaves the
     * URL unchanged, and a URL that already has a query gets a second '?'.
     */
    private String formatUrl() {
        String finalurl;
        if (params == null) {
            finalurl = url;
        } else {
            mBuffer.delete(0, mBuffer.length());
            mBuffer.append(url);
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first entry opens the query with '?' and the rest join with '&'. A null
                // value passes through Uri.encode as null and is appended as the text "null".
                if (i == 0) {
                    mBuffer.append("?").append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
                } else {
                    mBuffer.append("&").append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
                }
                i++;
            }
            finalurl = mBuffer.toString();
        }

        return finalurl;
    }
}
