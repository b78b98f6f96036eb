/*
 * Shared fluent builder state for HTTP requests. Each setter stores its value and returns this
 * cast to R, so chained calls keep the concrete request type up to the subclass's execute.
 */
package com.zendara.cinema.donghu.utils.http;

import android.content.Context;

import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Context context;
    protected Map<String, String> headers;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        // Keeps the map it is given, so a later param call adds into the caller's own map.
        this.params = params;
        return (R) this;
    }

    public R param(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return (R) this;
    }

    public R loading(Context context) {
        // The dialog appears when the chain is built, not when execute runs; execute passes the
        // stored context on along with the callback.
        ViewUtils.showLoading(context, null);
        this.context = context;
        return (R) this;
    }

    public R headers(Map<String, String> headers) {
        this.headers = headers;
        return (R) this;
    }
}
