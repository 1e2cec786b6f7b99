/*
 * Reports the load progress of an EnrollWebView, from 0 to 100, to its IEnrolledView. That view is
 * read without a null check, so it must be set before loading.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EnrollWebChromeClient extends WebChromeClient {

    final EnrollWebView enrollWebView;

    EnrollWebChromeClient(EnrollWebView webView) {
        enrollWebView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        enrollWebView.enrolledView.setLoadingProgress(newProgress);
    }
}
