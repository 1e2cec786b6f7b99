/*
 * Shows the enrollment web page in a web view built from login details passed in the launching
 * intent, and hands the account and password back to the caller once enrollment completes. The web
 * view reports progress, load errors and completion through the IEnrolledView methods. A network
 * listener registered in createView and removed in onDestroy turns a dropped connection into the
 * same failure dialog as a page error. Progress callbacks update a bar until loading reaches 100,
 * then swap the preloading layout for the web view container.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IEnrolledView;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.webview.EnrollWebView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

import java.util.Map;

import unnamed.ConnectionType;
import unnamed.ConnectivityListener;
import unnamed.NetworkMonitor;

/**
 * This class handle enroll webpage
 */

public class EnrollActivity extends BaseSimpleActivity implements IEnrolledView, ConnectivityListener {

    /**
     * Progress value at which the preloading layout is hidden instead of the bar being updated.
     */
    private static final int COMPLETE_PROGRESS = 100;
    private static final String ENROLL_PATH = "/campus/enrollment/m/b2c";
    @InjectView(R.id.webView)
    EnrollWebView enrollWebView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.textView_note)
    TextView noteText;
    @InjectView(R.id.webviewContainer)
    RelativeLayout webviewParent;
    @InjectView(R.id.preloading_layout)
    LinearLayout preloadingLayout;
    /**
     * Copied from the intent in createView and only handed back in enrollComplete.
     */
    private String account;
    private String password;

    /**
     * Hides the support action bar, when one exists, so the page uses the whole screen.
     */
    private void initActionBar() {
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Points the web view at ENROLL_PATH on the given host with query parameters built from the
     * culture code, token and session id, and registers this activity for its callbacks; cookies
     * are removed before the load starts.
     */
    protected void loadWebPage(String cultureCode, String token, String sessionId, String hostName) {

        enrollWebView.setHostName(hostName);
        enrollWebView.setPathName(ENROLL_PATH);
        Map<String, String> parameters = Utils.addLoginInfoAsParameter(cultureCode, token, sessionId);
        enrollWebView.setQueryParameters(parameters);
        enrollWebView.setEnrolledView(this);
        enrollWebView.setSecurityScheme(true);
        enrollWebView.removeCookies();
        enrollWebView.loadWebPage();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the fields up in it, and
        // injection must precede loadWebPage, which uses enrollWebView.
        setContentView(R.layout.layout_webview_container);
        ButterKnife.inject(this);
        initActionBar();
        Intent intentData = getIntent();
        loadWebPage(intentData.getStringExtra("language"), intentData.getStringExtra("token"),
                intentData.getStringExtra("session"), intentData.getStringExtra("host"));
        // Missing extras come back as null and are stored and returned unchanged.
        account = intentData.getStringExtra("account");
        password = intentData.getStringExtra("password");
        noteText.setText(getString(R.string.loading_webpage));
        NetworkMonitor.getInstance(getApplication()).addListener(this);

    }

    /**
     * Posted to the UI thread so the web view can report from any thread. Example: 40 sets the bar
     * to 40; 100 leaves the bar alone and hides the preloading layout while showing the web view
     * container, unless the activity is finishing or the views were reset.
     */
    @Override
    public void setLoadingProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress == COMPLETE_PROGRESS) {
                    if (!isFinishing() && enrollWebView != null) {
                        preloadingLayout.setVisibility(View.GONE);
                        webviewParent.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void onReceivedError() {
        handleLoadingFailure();
    }

    /**
     * Returns the stored credentials under "userName" and "password" with RESULT_OK and closes the
     * screen.
     */
    @Override
    public void enrollComplete() {
        Intent intent = new Intent();
        intent.putExtra("userName", account);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only a disconnection reacts; reconnecting does nothing, and the dialog is shown through the
     * UI thread.
     */
    @Override
    public void onConnectivityChanged(final boolean connected, ConnectionType connectionType) {
        if (connected == false) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleLoadingFailure();
                }
            });
        }
    }

    /**
     * Offers one retry button that restarts the app and finishes this activity rather than
     * reloading the page.
     */
    final void handleLoadingFailure() {
        showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        restartApp();
                        finish();
                    }
                });
    }

    /**
     * Back walks through the web page history while there is any and consumes the key; otherwise
     * the default handling applies, such as leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && enrollWebView.canGoBack()) {
            enrollWebView.goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Unregisters before the base teardown so no later connectivity change reaches this activity.
     */
    @Override
    protected void onDestroy() {
        NetworkMonitor.getInstance(getApplication()).removeListener(this);
        super.onDestroy();
    }
}
