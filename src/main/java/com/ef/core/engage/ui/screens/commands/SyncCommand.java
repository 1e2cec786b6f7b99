/*
 * Reaches the engage utilities through the presenter and asks them to update the user context.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

/**
 * Syncs the user's enrolment, progress and classes with the server now; does nothing while a
 * sync is already running or syncing is switched off.
 */
public class SyncCommand extends BaseSettingCommand implements ICommand {

    public SyncCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        // No check is made here, so the conditions stated above are left entirely to
        // updateUserContext.
        levelPresenter.getEngageUtilities().updateUserContext();
    }
}
