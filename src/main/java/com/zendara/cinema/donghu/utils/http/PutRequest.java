/*
 * Sends a PUT with params as a url-encoded form body. It builds the request like the POST form
 * branch, defaulting the tag to the URL and using the singleton's default headers when none are
 * set. It has no file support, and both public execute overloads go through one private method.
 */
package com.zendara.cinema.donghu.utils.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * The type Put request.
 */
public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }


    public <T> void execute(ResponseCallBack<T> responseCallBack) {
        execute(responseCallBack, null);
    }

    public <T> void execute(AbsCallBack<T> absCallBack) {
        execute(null, absCallBack);
    }

    private <T> void execute(final ResponseCallBack<T> responseCallBack, final AbsCallBack<T> absCallBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        // Headers set on the builder replace the defaults completely rather than merging with
        // them.
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag == null ? url : tag)
                .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                .put(builder.build())
                .build();
        if(responseCallBack==null){
            HttpUtils.getSingleton().execute(request, absCallBack);
        }else{
            HttpUtils.getSingleton().execute(request, responseCallBack, context);
        }


    }
}
