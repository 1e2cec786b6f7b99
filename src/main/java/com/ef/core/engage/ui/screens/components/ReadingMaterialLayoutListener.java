/*
 * Runs once per registration: on the first global layout, it has the helper build per-line text
 * views for the activity, then unregisters itself so later layout passes do nothing.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.ViewTreeObserver;

import com.ef.core.engage.ui.utils.ReadingMaterialHelper;

class ReadingMaterialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final StoryLinePopup owner;

  final ReadingMaterialHelper helper;

  final ViewTreeObserver observer;

  ReadingMaterialLayoutListener(StoryLinePopup owner, ReadingMaterialHelper helper, ViewTreeObserver observer) {
    this.owner = owner;
    this.helper = helper;
    this.observer = observer;
  }

  @Override public void onGlobalLayout() {
    helper.createTextViewForEachLineOfNotePad(owner.activity);
    // The observer stored at registration may no longer be alive, and a dead observer throws on
    // use. In that case, removal goes through the content view's current observer.
    if (observer.isAlive()) {
      observer.removeOnGlobalLayoutListener(this);
    } else {
      owner.storyLineContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }
}
