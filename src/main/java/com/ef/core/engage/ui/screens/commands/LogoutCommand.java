/*
 * Delegates the logout to the level presenter's dialog and passes it the confirmation text from
 * resources.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

/**
 * Asks the user to confirm, then logs out (the screen's logout dialog does the rest).
 */
public class LogoutCommand extends BaseSettingCommand implements ICommand {

    public LogoutCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        // The presenter owns both the dialog and the logout; this command only supplies the
        // message.
        levelPresenter.logoutDialogBox(baseActivity.getString(R.string.logout_confirm_message));
    }
}
