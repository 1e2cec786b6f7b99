/*
 * Starts the help and feedback activity from the hosting activity with a custom transition.
 */
package com.ef.core.engage.ui.screens.commands;

import android.content.Intent;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

/**
 * Opens the help and feedback screen.
 */
public class ContactUsCommand extends BaseSettingCommand implements ICommand {

    public ContactUsCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        baseActivity.startActivity(new Intent(baseActivity, HelpAndFeedbackActivity.class));
        // Must follow startActivity, because the override applies to the transition just started:
        // the new screen uses push_up_in and the current one uses stay.
        baseActivity.overridePendingTransition(R.anim.push_up_in, R.anim.stay);
    }
}
