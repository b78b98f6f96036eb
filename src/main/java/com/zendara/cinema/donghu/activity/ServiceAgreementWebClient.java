/*
 * Keeps link navigation inside the agreement WebView rather than letting the system choose another
 * handler for it.
 */
package com.zendara.cinema.donghu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接拦截
 */
class ServiceAgreementWebClient extends WebViewClient {
    final ServiceAgreementActivity activity;

    ServiceAgreementWebClient(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在当前WebView中打开链接
        view.loadUrl(url);
        // Returning true tells WebView that the load was handled here, so the URL is not loaded a
        // second time.
        return true;
    }
}
