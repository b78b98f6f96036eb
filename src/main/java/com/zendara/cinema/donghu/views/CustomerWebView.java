/*
 * A WebView that renders a given HTML string as UTF-8 text/html with no base URL and no history
 * URL.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示一段HTML (如取票二维码) 的WebView
 */
public class CustomerWebView extends WebView {

    public CustomerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
