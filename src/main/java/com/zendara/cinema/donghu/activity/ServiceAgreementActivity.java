/*
 * Shows the service agreement page in a WebView created in code, with JavaScript enabled,
 * single-column layout and text scaled to 80 percent.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ServiceAgreementActivity extends BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        webView = new WebView(this);
        attachContent(webView);
        url = "http://api.cinema.example/api/service/agreement";
        initWebView();
    }

    private void initWebView() {
        ServiceAgreementChromeClient chromeClient = new ServiceAgreementChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // url is assigned in initContent just before this call, so this branch runs whenever
        // initWebView is called from there.
        if (null != url) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setWebViewClient(new ServiceAgreementWebClient(this));
            settings.setLoadWithOverviewMode(true);
            // Together with overview mode, the wide viewport scales the page to fit the screen
            // width.
            settings.setUseWideViewPort(true);
            // Text zoom takes a percentage.
            settings.setTextZoom(80);
            webView.loadUrl(url);
        }
    }
}
