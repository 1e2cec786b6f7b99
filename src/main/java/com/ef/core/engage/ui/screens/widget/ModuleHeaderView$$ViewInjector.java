/*
 * Binds each child view of a ModuleHeaderView to its field by resource id, and wires three click
 * listeners to the target's close, onSkipClick and showRolePlayStoryLine methods. inject must run
 * after the layout has been inflated into source. reset clears the fields again so the target no
 * longer holds the views.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class ModuleHeaderView$$ViewInjector {
  public static void inject(Finder finder, final com.ef.core.engage.ui.screens.widget.ModuleHeaderView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error. A missing id therefore stops injection rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.toggle_story_line_icon, "field 'toggleStoryLineIcon' and method 'showRolePlayStoryLine'");
    target.toggleStoryLineIcon = (ImageView) view;
    // The listener captures target, so clicks reach whichever ModuleHeaderView was injected; the
    // clicked view argument is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showRolePlayStoryLine();
        }
      });
    // The casts are checked only at run time, so a layout element of another type raises
    // ClassCastException here.
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.activity_progress_bar, "field 'activityProgressBar'");
    target.activityProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.starMeterLayout, "field 'starMeterLayout'");
    target.starMeterLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.star_1, "field 'star_one'");
    target.star_one = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star_2, "field 'star_two'");
    target.star_two = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star_3, "field 'star_three'");
    target.star_three = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'close'");
    target.imageViewQuit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_skip_button, "field 'activitySkipButton' and method 'onSkipClick'");
    target.activitySkipButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSkipClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set by inject stay attached to the views.
   */
  public static void reset(com.ef.core.engage.ui.screens.widget.ModuleHeaderView target) {
    target.toggleStoryLineIcon = null;
    target.titleLayout = null;
    target.activityProgressBar = null;
    target.starMeterLayout = null;
    target.star_one = null;
    target.star_two = null;
    target.star_three = null;
    target.imageViewQuit = null;
    target.activitySkipButton = null;
  }
}
