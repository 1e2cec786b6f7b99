/*
 * Shows the forgotten-password web page under a custom action bar and keeps three overlapping
 * views in step: the page itself, a progress layout and an offline page. The web view drives them
 * through the IWebCommonProcessView callbacks and close, while a network listener shows the
 * offline page when the connection drops. Tapping the offline page asks the web view to refresh.
 * The listener is registered in createView and removed in onDestroy, which also destroys the web
 * view and nulls it so later click handling skips it.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.WebViewProgressLayout;
import com.ef.core.engage.ui.screens.widget.webview.ForgetPasswordWebView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.utils.WebViewUtils;

import unnamed.ConnectionType;
import unnamed.ConnectivityListener;
import unnamed.NetworkMonitor;

/**
 * Activity of Forget Password Webview
 */

public class ForgetPasswordActivity extends BaseSimpleActivity implements IWebCommonProcessView, ConnectivityListener {

    @InjectView(R.id.progressPage)
    protected WebViewProgressLayout progressPage;
    @InjectView(R.id.offlinePage)
    protected RelativeLayout offlinePage;
    @InjectView(R.id.error_message_text)
    protected TextView tapToRefreshText;
    @InjectView(R.id.forgett_password_web_view)
    protected ForgetPasswordWebView forgetPasswordWebView;
    /**
     * Title view inside the custom action bar layout, emptied when the bar is built.
     */
    protected TextView webPageTitle;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // initActionBar only needs the support action bar, so it runs before the layout; the
        // progress layout starts hidden until the web view asks for it.
        super.createView(savedInstanceState);
        initActionBar();
        setContentView(R.layout.forget_password_page);
        ButterKnife.inject(this);
        progressPage.setVisibility(View.INVISIBLE);
        NetworkMonitor.getInstance(this).addListener(this);
        loadWebPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forgetPasswordWebView.destroy();
        forgetPasswordWebView = null;
        NetworkMonitor.getInstance(this).removeListener(this);
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        View customNav = getLayoutInflater().inflate(R.layout.view_custom_actionbar_webview, null);
        webPageTitle = (TextView) customNav.findViewById(R.id.titleTextView);
        webPageTitle.setText("");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customNav);
    }

    /**
     * Reads the stored "app_language" value through the domain provider; it becomes the culture
     * code in the page query.
     */
    private String getCultureCode() {
        return EFDroidApp.get().getDomainProvider().getSP("app_language");
    }

    /**
     * Host and path come from WebViewUtils, and this activity registers both as the
     * forgotten-password view and as the receiver of common web commands, so both callback sets
     * land here.
     */
    protected void loadWebPage() {
        forgetPasswordWebView.setHostName(WebViewUtils.getForgetPasswordHost());
        forgetPasswordWebView.setPathName(WebViewUtils.getForgetPasswordPath());
        forgetPasswordWebView.setQueryParameters(WebViewUtils.getParameter(this, getCultureCode()));
        forgetPasswordWebView.setForgetPasswordView(this);
        forgetPasswordWebView.setWebCommonProcessCommands(this);
        forgetPasswordWebView.loadWebPage();
    }

    /**
     * Finishing is posted to the UI thread so the web view can call this from any thread.
     */
    @Override
    public void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Home finishes the screen and then returns the base result; every other item returns false
     * without reaching the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                result = super.onOptionsItemSelected(item);
                break;
            }
            default: {
                result = false;
            }
        }
        return result;
    }

    /**
     * The visibility change is posted to the UI thread, as is the one in hideProgressPage.
     */
    @Override
    public void showProgressPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressPage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgressPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressPage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void processNetworkError() {
        showNetworkAlertDialog(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT));
    }

    /**
     * Null checks let this run after the views are reset; the tap-to-refresh text is set only
     * here, not when connectivity drops.
     */
    @Override
    public void showOfflinePage() {
        if (progressPage != null) {
            progressPage.setVisibility(View.INVISIBLE);
        }
        if (offlinePage != null) {
            offlinePage.setVisibility(View.VISIBLE);
            tapToRefreshText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH));
        }

    }

    @Override
    public void hideOfflinePage() {
        if (offlinePage != null) {
            offlinePage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing once onDestroy has nulled the web view.
     */
    @OnClick(R.id.offlinePage)
    protected void onOfflinePageClicked(View view) {
        if (forgetPasswordWebView != null) {
            forgetPasswordWebView.refresh();
        }
    }

    /**
     * Going online only logs and leaves the offline page up until it is tapped or hideOfflinePage
     * runs; going offline shows the offline page and hides the progress layout.
     */
    @Override
    public void onConnectivityChanged(final boolean connected, ConnectionType connectionType) {
        if (connected) {
            Log.d("Webview", "Became Online");
        } else {
            Log.d("Webview", "Became Offline");
            if (offlinePage != null) {
                offlinePage.setVisibility(View.VISIBLE);
            }
            if (progressPage != null) {
                progressPage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
