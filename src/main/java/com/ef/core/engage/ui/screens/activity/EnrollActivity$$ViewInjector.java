/*
 * Binds the five views of the enrollment layout to EnrollActivity's fields by resource id and
 * later clears them again; inject can only succeed after the activity's layout is set, and reset
 * undoes it.
 */
package com.ef.core.engage.ui.screens.activity;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class EnrollActivity$$ViewInjector {

    /**
     * Each lookup is required, so a missing id fails with the quoted field name, and each cast
     * must match the view type declared in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.ef.core.engage.ui.screens.activity.EnrollActivity target, Object source) {
        target.enrollWebView = (com.ef.core.engage.ui.screens.widget.webview.EnrollWebView) finder.findRequiredView(source, R.id.webView, "field 'enrollWebView'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.noteText = (TextView) finder.findRequiredView(source, R.id.textView_note, "field 'noteText'");
        target.webviewParent = (RelativeLayout) finder.findRequiredView(source, R.id.webviewContainer, "field 'webviewParent'");
        target.preloadingLayout = (LinearLayout) finder.findRequiredView(source, R.id.preloading_layout, "field 'preloadingLayout'");
    }

    /**
     * Sets every bound field back to null, which is why EnrollActivity checks enrollWebView for
     * null before touching views in its progress callback.
     */
    public static void reset(com.ef.core.engage.ui.screens.activity.EnrollActivity target) {
        target.enrollWebView = null;
        target.progressBar = null;
        target.noteText = null;
        target.webviewParent = null;
        target.preloadingLayout = null;
    }
}
