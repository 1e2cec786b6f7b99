/*
 * Asks the level presenter to delete the downloaded files, then has the activity refresh so its
 * view is redrawn.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

/**
 * Debug command: deletes the downloaded course content and redraws the list.
 */
public class ClearCourseCommand extends BaseSettingCommand implements ICommand {

    public ClearCourseCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        levelPresenter.deleteDownloadedFiles();
        // Called after the delete call returns, so the redraw comes after the removal was asked
        // for.
        baseActivity.refreshView();
    }
}
