/*
 * Wires an activity's settings navigation drawer. The constructor looks up the drawer, its
 * container and the settings fragment, registers itself as the fragment's action listener, and
 * attaches listeners to the debug, cellular-data and tracking switches. The fragment's expand and
 * collapse requests open and close the drawer at the start edge. Turning tracking off goes through
 * a dialog callback that either restores the switch or saves a disabled config. SettingCommands is
 * initialised on construction and reset by dispose.
 */
package com.ef.core.engage.ui.screens.components;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.SettingCommands;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;

import unnamed.TrackerConfig;

public class NavMenuComponent implements SettingMenuFragment.SettingActionListener {
    BaseActivity activity;
    LevelPresenter levelPresenter;
    DrawerLayout drawerLayout;
    FrameLayout drawerView;
    private ActionBarDrawerToggle drawerToggle = null;
    SettingMenuFragment menuFragment;
    /**
     * This instance is shared with the tracking switch listener as its dialog callback. It is
     * created by the field initialiser, so it exists before the constructor body runs.
     */
    DisableTrackingCallBack disableTrackingCallBack = new DisableTrackingCallBack(this);
    SwitchCompat trackingSwitcher;

    public NavMenuComponent(BaseActivity activity, LevelPresenter levelPresenter) {
        this.activity = activity;
        this.levelPresenter = levelPresenter;

        // These lookups assume the activity's content view holds the drawer, the container and an
        // attached settings fragment. If any is missing, the value is null and the calls that
        // follow throw.
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerView = (FrameLayout) activity.findViewById(R.id.setting_container);
        menuFragment = (SettingMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_settings);

        menuFragment.registerActionListener(this);
        SwitchCompat debugSwitcher = (SwitchCompat) activity.findViewById(R.id.toggle_debug_unlock);
        debugSwitcher.setOnCheckedChangeListener(new DebugUnlockCheckedListener(this));
        SwitchCompat switcher = (SwitchCompat) activity.findViewById(R.id.cellular_data_switcher);
        switcher.setOnCheckedChangeListener(new CellularDataCheckedListener(this));

        trackingSwitcher = (SwitchCompat) activity.findViewById(R.id.tracking_switcher);
        trackingSwitcher.setOnCheckedChangeListener(new TrackingCheckedListener(this, levelPresenter, activity));
        // The two string resources serve as the drawer's open and close content descriptions.
        drawerToggle = new NavDrawerToggle(this,
                activity,
                drawerLayout,
                R.string.language_english,
                R.string.language_french,
                activity);
        drawerLayout.addDrawerListener(drawerToggle);
        // In the locked-closed mode the user cannot swipe the drawer open, but the openDrawer
        // calls in onExpand and toggleDrawerView still open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Each construction should be paired with a dispose call, which resets these commands.
        SettingCommands.init(levelPresenter, activity);
    }

    public void dispose(){
        SettingCommands.reset();
    }

    @Override
    public void onCollapse() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onExpand() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void unRegisterActionListener(){
        menuFragment.registerActionListener(null);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * The drawer is addressed by its view rather than by a gravity, so this acts on whichever edge
     * setting_container is attached to.
     */
    public void toggleDrawerView() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }

    public void closeToggleDrawerView() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public void onLanguageChanged() {
        menuFragment.onLanguageChanged();
    }

    /**
     * The dialog callback used when the tracking switch is turned off: negative cancels, positive
     * confirms.
     */
    public static class DisableTrackingCallBack extends MaterialDialog.ButtonCallback {
        final NavMenuComponent owner;

        public DisableTrackingCallBack(NavMenuComponent owner) {
            this.owner = owner;
        }

        @Override
        public void onNegative(MaterialDialog dialog) {

            dialog.dismiss();
            // Re-checking the switch fires TrackingCheckedListener again with isChecked true,
            // which saves an enabled tracker config.
            owner.trackingSwitcher.setChecked(true);
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            dialog.dismiss();

            // A fresh config for the activity is marked disabled and handed to the level
            // presenter, and the switch stays unchecked.
            TrackerConfig config = new TrackerConfig(owner.activity);
            config.setTrackingEnabled(false);
            owner.levelPresenter.setTrackConfig(config );
        }
    }
}
