/*
 * A drawer toggle that refreshes the owner's settings fragment just before the drawer opens. After
 * the drawer opens or closes, it asks the activity to rebuild its options menu.
 */
package com.ef.core.engage.ui.screens.components;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;

class NavDrawerToggle extends ActionBarDrawerToggle {
  final NavMenuComponent owner;

  final BaseActivity activity;

  /**
   * The activity arrives twice: as the plain Activity that the superclass needs, and as the
   * BaseActivity whose options menu is invalidated.
   */
  NavDrawerToggle(NavMenuComponent owner, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, BaseActivity baseActivity) {
    super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.owner = owner;
    this.activity = baseActivity;
  }

  @Override
  public void onDrawerClosed(View view) {
    super.onDrawerClosed(view);
    activity.invalidateOptionsMenu(); // creates call to
    // onPrepareOptionsMenu()
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    // The fragment is updated before the superclass handles the open, so the drawer shows current
    // settings as it opens.
    owner.menuFragment.update();
    super.onDrawerOpened(drawerView);
    activity.invalidateOptionsMenu(); // creates call to
    // onPrepareOptionsMenu()
  }
}
