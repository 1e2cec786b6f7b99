/*
 * Binds the splash screen's progress bar into its field after the layout is set, and clears the
 * field again on reset so the view is no longer held.
 */
package com.ef.core.engage.ui.screens.activity;

import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ef.core.engage.ui.screens.activity.SplashActivity target, Object source) {
    // Fails with this field description if the layout has no view with this id.
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  public static void reset(com.ef.core.engage.ui.screens.activity.SplashActivity target) {
    target.progressBar = null;
  }
}
