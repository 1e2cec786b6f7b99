/*
 * Binds the forgotten-password screen's progress layout, offline page, its message text and the
 * web view to ForgetPasswordActivity's fields, and routes taps on the offline page to the
 * activity.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.WebViewProgressLayout;

public class ForgetPasswordActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.ef.core.engage.ui.screens.activity.ForgetPasswordActivity target, Object source) {
        target.progressPage = (WebViewProgressLayout) finder.findRequiredView(source, R.id.progressPage, "field 'progressPage'");
        View view;
        // The offline page is both stored in a field and given a click listener that forwards the
        // tapped view to onOfflinePageClicked, so tapping it reloads the page.
        view = finder.findRequiredView(source, R.id.offlinePage, "field 'offlinePage' and method 'onOfflinePageClicked'");
        target.offlinePage = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View clickedView
                    ) {
                        target.onOfflinePageClicked(clickedView);
                    }
                });
        target.tapToRefreshText = (TextView) finder.findRequiredView(source, R.id.error_message_text, "field 'tapToRefreshText'");
        target.forgetPasswordWebView = (com.ef.core.engage.ui.screens.widget.webview.ForgetPasswordWebView) finder.findRequiredView(source, R.id.forgett_password_web_view, "field 'forgetPasswordWebView'");
    }

    /**
     * Sets the four bound fields back to null; the activity's own null checks then skip work on
     * the progress and offline views.
     */
    public static void reset(com.ef.core.engage.ui.screens.activity.ForgetPasswordActivity target) {
        target.progressPage = null;
        target.offlinePage = null;
        target.tapToRefreshText = null;
        target.forgetPasswordWebView = null;
    }
}
