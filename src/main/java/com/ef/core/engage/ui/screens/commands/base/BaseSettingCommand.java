/*
 * Holds the level presenter and activity that a settings command works with, rejecting a null for
 * either at construction and dropping both references when the command is disposed.
 */
package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;

import static com.google.common.base.Preconditions.checkNotNull;

public class BaseSettingCommand {


    public LevelPresenter levelPresenter;
    public BaseActivity baseActivity;

    /**
     * check that both arguments are not null and keep them for the command
     */
    public BaseSettingCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        checkNotNull(levelPresenter);
        checkNotNull(baseActivity);
        this.levelPresenter = levelPresenter;
        this.baseActivity = baseActivity;
    }

    /**
     * After this call both public fields are null, so any later use of them by the command would
     * meet null.
     */
    public void dispose() {
        levelPresenter = null;
        baseActivity = null;
    }
}
