/*
 * Builds an HTTP DELETE for the stored URL and sends it through HttpUtils. The three forms take a
 * ResponseCallBack with the loading context, an AbsCallBack, or no callback. Only the stored URL,
 * tag and headers go into the request.
 */
package com.zendara.cinema.donghu.utils.http;

import okhttp3.Headers;
import okhttp3.Request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    public <T> void execute(ResponseCallBack<T> callBack) {
        // The tag falls back to the URL. A headers map set on the builder replaces the HttpUtils
        // default headers instead of merging with them.
        Request request = new Request.Builder()
                .url(url)
                .tag(tag == null ? url : tag)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .delete()
                .build();
        HttpUtils.getSingleton().execute(request, callBack, context);
    }

    public <T> void execute(AbsCallBack<T> callBack) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag == null ? url : tag)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .delete()
                .build();
        HttpUtils.getSingleton().execute(request, callBack);
    }

    /**
     * Sets no tag and passes a null callback and context to HttpUtils.
     */
    public void execute() {
        Request request = new Request.Builder()
                .url(url)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .delete()
                .build();
        HttpUtils.getSingleton().execute(request, null, null);
    }
}
