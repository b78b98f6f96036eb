/*
 * Builds and sends a POST from the url, params, headers, tag and context it inherits from
 * BaseRequest. With no files it sends a url-encoded form, and with files it sends a multipart
 * form. Both public execute overloads go through one private method with the other callback set to
 * null, and that method hands the request to the matching singleton execute.
 */
package com.zendara.cinema.donghu.utils.http;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The type Post request.
 *Post请求类
 */
public class PostRequest extends BaseRequest<PostRequest> {
    /**
     * Null selects the url-encoded form. Any non-null map selects multipart, even an empty one.
     */
    private Map<String, File> files;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Keeps the caller's map and replaces any map set earlier. Call it before execute.
     */
    public PostRequest files(Map<String, File> files) {
        this.files = files;
        return this;
    }

    public <T> void execute(ResponseCallBack<T> responseCallBack) {
        execute(responseCallBack, null);
    }

    public <T> void execute(AbsCallBack<T> absCallBack) {
        execute(null, absCallBack);
    }

    private <T> void execute(final ResponseCallBack<T> responseCallBack, final AbsCallBack<T> absCallBack) {
        if (files == null) {
            FormBody.Builder builder = new FormBody.Builder();
            // Each param becomes one url-encoded field, in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }

            // Custom headers replace the defaults entirely, so the Authorization and device
            // headers are sent only when the caller includes them.
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(tag == null ? url : tag)
                    .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                    .post(builder.build())
                    .build();
            // A null ResponseCallBack means the call came from the AbsCallBack overload.
            if(responseCallBack==null){
                HttpUtils.getSingleton().execute(request, absCallBack);
            }else{
                HttpUtils.getSingleton().execute(request, responseCallBack, context);
            }
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // FORM sets the body's content type to multipart/form-data.
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            // Each file part takes the map key as its field name and the file's own name as its
            // filename. For example, key "avatar" with file a.jpg yields field avatar, filename
            // a.jpg. The null media type leaves the part without a Content-Type.
            for (Map.Entry<String, File> entry : files.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(null, entry.getValue()));
            }

            final Request request = new Request.Builder()
                    .url(url)
                    .tag(tag == null ? url : tag)
                    .headers(headers == null ? HttpUtils.getSingleton().getHeaders() : Headers.of(headers))
                    .post(builder.build())
                    .build();
            if(responseCallBack==null){
                HttpUtils.getSingleton().execute(request, absCallBack);
            }else{
                HttpUtils.getSingleton().execute(request, responseCallBack, context);
            }
        }
    }
}
