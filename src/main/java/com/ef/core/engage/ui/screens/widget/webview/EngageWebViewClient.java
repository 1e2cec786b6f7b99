/*
 * Forwards WebView callbacks to the owning EngageWebView. Navigations go to processURLLoading,
 * load errors go to processError, which shows the offline page, and page start and finish go to
 * the view's hooks after the platform's default handling.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.HostConfig;

class EngageWebViewClient extends WebViewClient {

    final EngageWebView engageWebView;

    EngageWebViewClient(EngageWebView webView) {
        this.engageWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return engageWebView.processURLLoading(url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.e("Webview", "On receive Http error.");
    }

    /**
     * Only failures of the main page trigger the offline page, so a failed image or script does
     * not replace a page that is otherwise working.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.e("Webview", "Web View meets errors on sending request: " + request.getUrl());
        if (request.isForMainFrame()) {
            engageWebView.processError();
        }
    }

    /**
     * The older callback carries no frame information, so every failure it reports shows the
     * offline page. The newer overload above does not call super, so the platform does not send it
     * the same error a second time.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        engageWebView.processError();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.e("Webview", "On SSL error: " + error.toString());
        if (HostConfig.getInstance().isMock()) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * The platform's handling runs first, and then the view's hook.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        engageWebView.onPageFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        engageWebView.onPageStarted();
    }
}
