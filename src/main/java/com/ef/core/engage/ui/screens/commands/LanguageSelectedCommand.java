/*
 * Hands the language stored in SettingMenuFragment.currentLanguage to the level presenter's
 * switchLanguage.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;

/**
 * Switches the app to the language picked in the settings panel.
 */
public class LanguageSelectedCommand extends BaseSettingCommand implements ICommand {

    public LanguageSelectedCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        // The static field is read when execute runs, so it must hold the new choice by then;
        // otherwise the previous value is passed.
        levelPresenter.switchLanguage(SettingMenuFragment.currentLanguage);
    }
}
