/*
 * Stores a switch's state in the shared cache: each check change writes one of two fixed strings
 * under the same cache key.
 */
package com.ef.core.engage.ui.screens.components;

import android.widget.CompoundButton;

import com.ef.engage.domainlayer.execution.managers.CacheDataManager;

class CellularDataCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final NavMenuComponent owner;

  CellularDataCheckedListener(NavMenuComponent owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checked maps to the enabled string and unchecked to the disabled one, so readers of the key
    // must compare against these exact strings.
    String value = isChecked ? "cellularDataEnabled" : "cellularDataDisabled";
    CacheDataManager.getInstance().setCacheValue("cellularDataConfiguration", value);
  }
}
