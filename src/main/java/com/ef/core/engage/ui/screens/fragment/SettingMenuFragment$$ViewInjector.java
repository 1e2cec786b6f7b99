/*
 * Binds the settings fragment's fields to views in an inflated layout, attaches click handlers
 * that forward to the fragment's methods, and can clear those fields again. inject looks up each
 * view by resource id through the Finder, casts it to the field's declared type and assigns it. A
 * missing id therefore fails at binding time instead of later, and so does a view of the wrong
 * type. Five of the looked-up views only receive a click listener and are never stored. reset
 * nulls only the stored fields; listeners already set on views stay on those views.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class SettingMenuFragment$$ViewInjector {
  /**
   * source is the root view handed to ButterKnife.inject, and target is the fragment whose
   * package-private fields are written, which requires this class to share the fragment's package.
   * Each description string names the field or method and shows up in the Finder's error when that
   * id is absent from the layout.
   */
  public static void inject(final ButterKnife.Finder finder, final SettingMenuFragment target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view before it
    // is cast or given a listener.
    View view;
    // Lookups run in sequence, so the first missing id stops binding and leaves every later field
    // unassigned.
    view = finder.findRequiredView(source, R.id.textview_account_info, "field 'accountInfoTextView'");
    target.accountInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_logout, "field 'logout'");
    target.logout = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_contact, "field 'textViewContactUs'");
    target.textViewContactUs = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_debug_unit_unlock, "field 'textViewDebugUnitUnlock'");
    target.textViewDebugUnitUnlock = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_about_body, "field 'textViewAbout'");
    target.textViewAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_about, "field 'textViewAboutTitle'");
    target.textViewAboutTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_set_language, "field 'textViewSetLanguage'");
    target.textViewSetLanguage = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_last_sync_time, "field 'textViewLastSyncTime'");
    target.textViewLastSyncTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_tracking, "field 'textViewTrack'");
    target.textViewTrack = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_cellular_data, "field 'textViewCellular'");
    target.textViewCellular = (TextView) view;
    view = finder.findRequiredView(source, R.id.cellular_data_switcher, "field 'cellularSwitcher'");
    target.cellularSwitcher = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.textview_delete_content, "field 'textViewDelete'");
    target.textViewDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_sync, "field 'textViewSync'");
    target.textViewSync = (TextView) view;
    view = finder.findRequiredView(source, R.id.sync_progress_bar, "field 'syncProgressBar'");
    target.syncProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.sync_progress_success, "field 'syncProgressSuccess'");
    target.syncProgressSuccess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sync_progress_failed, "field 'syncProgressFailed'");
    target.syncProgressFailed = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tracking_switcher, "field 'trackingSwitcher'");
    target.trackingSwitcher = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.debug_unit_unlock, "field 'debugUnitUnlock'");
    // The debug rows are required like the others, so the layout must contain them in every build;
    // the fragment only changes their visibility.
    target.debugUnitUnlock = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toggle_debug_unlock, "field 'toggleDebugUnlock'");
    target.toggleDebugUnlock = (SwitchCompat) view;
    // This view is both stored in a field and wired to a click method, so the description names
    // both for the error message.
    view = finder.findRequiredView(source, R.id.debug_clear_course, "field 'debugClearCourse' and method 'onClearCourseClicked'");
    target.debugClearCourse = (RelativeLayout) view;
    // The anonymous listener captures the final target parameter, which is why target is declared
    // final; each click calls straight into the fragment with no state check.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClearCourseClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.debug_preview, "field 'debugPreview' and method 'onPreviewItemClick'");
    target.debugPreview = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onPreviewItemClick();
        }
      });
    // From here on, views are only given listeners; no field keeps them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.sync_progress, "method 'onSync'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onSync();
        }
      });
    view = finder.findRequiredView(source, R.id.logout_parent, "method 'onLogoutClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onLogoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_contact, "method 'onContactUs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onContactUs();
        }
      });
    view = finder.findRequiredView(source, R.id.language_item_parent, "method 'onDisplayLanguageOptions'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onDisplayLanguageOptions();
        }
      });
    view = finder.findRequiredView(source, R.id.deletion_parent, "method 'onDeleteContent'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onDeleteContent();
        }
      });
  }

  /**
   * Clears exactly the 21 fields inject assigned, in the same order, so the fragment keeps no
   * reference to views from the old layout; click listeners remain on the views themselves.
   */
  public static void reset(SettingMenuFragment target) {
    target.accountInfoTextView = null;
    target.logout = null;
    target.textViewContactUs = null;
    target.textViewDebugUnitUnlock = null;
    target.textViewAbout = null;
    target.textViewAboutTitle = null;
    target.textViewSetLanguage = null;
    target.textViewLastSyncTime = null;
    target.textViewTrack = null;
    target.textViewCellular = null;
    target.cellularSwitcher = null;
    target.textViewDelete = null;
    target.textViewSync = null;
    target.syncProgressBar = null;
    target.syncProgressSuccess = null;
    target.syncProgressFailed = null;
    target.trackingSwitcher = null;
    target.debugUnitUnlock = null;
    target.toggleDebugUnlock = null;
    target.debugClearCourse = null;
    target.debugPreview = null;
  }
}
