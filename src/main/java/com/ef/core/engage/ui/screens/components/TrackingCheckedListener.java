/*
 * Handles the tracking switch. Turning it off shows a two-button confirmation dialog, and turning
 * it on saves an enabled tracker config through the level presenter right away.
 */
package com.ef.core.engage.ui.screens.components;

import android.widget.CompoundButton;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

import unnamed.TrackerConfig;

class TrackingCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final NavMenuComponent owner;
  
  final LevelPresenter levelPresenter;
  
  final BaseActivity activity;

  TrackingCheckedListener(NavMenuComponent owner, LevelPresenter levelPresenter, BaseActivity activity) {
    this.owner = owner;
    this.levelPresenter = levelPresenter;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Nothing is saved on this branch. The owner's shared callback saves a disabled config on
    // confirm, or on cancel re-checks the switch, which brings control back into the else branch
    // here.
    if (!isChecked ) {
      // show dialog
      String desc = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE_TRACKING_EVENTS);
      String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IMPROVE_APP_BY_SENDING_TRACKING_EVENTS);
      String disable = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE);
      String cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL);
      levelPresenter.getView().showAlertDialogTwoButtons(desc, title, disable, cancel, owner.disableTrackingCallBack);
    } else {
      // A new config is built for the activity each time, so the switch state is the only value
      // this listener supplies.
      TrackerConfig config = new TrackerConfig(activity);
      config.setTrackingEnabled(true);
      owner.levelPresenter.setTrackConfig(config );
    }
  }
}
