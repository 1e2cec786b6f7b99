/*
 * Passes only the new checked state to the owning menu component's settings fragment, which
 * decides what the debug toggle does.
 */
package com.ef.core.engage.ui.screens.components;

import android.widget.CompoundButton;

class DebugUnlockCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final NavMenuComponent owner;

  DebugUnlockCheckedListener(NavMenuComponent owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    owner.menuFragment.onCheckedChanged(isChecked);
  }
}
