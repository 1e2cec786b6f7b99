/*
 * Copies the static debugUnlock switch into debugUnitCheckDisable, and asks the presenter to check
 * units again when unlocking is off.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;

/**
 * Debug command: applies the panel's unit-unlock switch. While it is on, units are not checked
 * against the server; turning it off checks them again.
 */
public class UnitUnlockCommand extends BaseSettingCommand implements ICommand {

    public UnitUnlockCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        // Copied unconditionally, so switching on and switching off both take effect.
        SettingMenuFragment.debugUnitCheckDisable = SettingMenuFragment.debugUnlock;
        // When the switch is on, checkUnit is not called, and the disable flag is left to hold the
        // check off.
        if (!SettingMenuFragment.debugUnlock) {
            levelPresenter.checkUnit();
        }
    }
}
