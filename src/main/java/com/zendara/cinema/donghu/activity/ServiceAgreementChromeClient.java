/*
 * Copies each page title the WebView reports into the activity's top bar, so the header follows
 * whichever page is loaded, including links opened inside it.
 */
package com.zendara.cinema.donghu.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 获取标题
 */
class ServiceAgreementChromeClient extends WebChromeClient {
    final ServiceAgreementActivity activity;

    ServiceAgreementChromeClient(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTopBarTitle(title);
    }
}
