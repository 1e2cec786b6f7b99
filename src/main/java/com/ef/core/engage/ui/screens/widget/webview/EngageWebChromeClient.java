/*
 * Default chrome client that EngageWebView installs: it keeps a reference to its view, and
 * onJsAlert leaves alert handling to the platform's default behaviour.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EngageWebChromeClient extends WebChromeClient {

    final EngageWebView engageWebView;

    EngageWebChromeClient(EngageWebView webView) {
        engageWebView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
