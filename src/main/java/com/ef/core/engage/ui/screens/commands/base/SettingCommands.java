/*
 * Maps each settings action to a fixed int id and builds the matching ICommand on demand. init
 * stores a level presenter and an activity in static fields shared by every constant, buildCommand
 * hands that pair to the command it creates, and reset clears the pair. Until init has set both
 * references, or once reset has run, buildCommand returns a DummyCommand instead of a real one.
 * Calls therefore follow the order init, then any number of buildCommand calls, then reset once
 * the pair is no longer valid.
 */
package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.ClearCourseCommand;
import com.ef.core.engage.ui.screens.commands.ContactUsCommand;
import com.ef.core.engage.ui.screens.commands.DebugActivityIdsCommand;
import com.ef.core.engage.ui.screens.commands.DeleteLocalDataCommand;
import com.ef.core.engage.ui.screens.commands.DisplayLanguageCommand;
import com.ef.core.engage.ui.screens.commands.DummyCommand;
import com.ef.core.engage.ui.screens.commands.LanguageSelectedCommand;
import com.ef.core.engage.ui.screens.commands.LogoutCommand;
import com.ef.core.engage.ui.screens.commands.SyncCommand;
import com.ef.core.engage.ui.screens.commands.UnitUnlockCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

public enum SettingCommands {

    CLEAR_COURSE_COMMAND(CommandIds.CLEAR_COURSE_ID),
    CONTACT_US_COMMAND(CommandIds.CONTACT_US_ID),
    DEBUG_ACTIVITY_IDS_COMMAND(CommandIds.DEBUG_ACTIVITY_IDS_ID),
    DELETE_LOCAL_DATA_COMMAND(CommandIds.DELETE_LOCAL_DATA_ID),
    DISPLAY_LANGUAGE_COMMAND(CommandIds.DISPLAY_LANGUAGE_ID),
    LOGOUT_COMMAND(CommandIds.LOGOUT_COMMAND_ID),
    SYNC_COMMAND(CommandIds.SYNC_COMMAND_ID),
    UNIT_UNLOCK_COMMAND(CommandIds.UNIT_UNLOCK_ID),
    LANGUAGE_SELECT_COMMAND(CommandIds.LANGUAGE_SELECT_ID);

    /**
     * Static, so one init call serves all constants; both references are null until init runs and
     * again after reset.
     */
    protected static LevelPresenter levelPresenter;
    protected static BaseActivity baseActivity;


    /**
     * Command ID, one of the values in CommandIds
     */
    protected int commandId;

    SettingCommands(int commandId) {
        this.commandId = commandId;

    }

    /**
     * Neither argument is checked here; passing null for either one leaves buildCommand returning
     * DummyCommand.
     */
    public static void init(LevelPresenter levelPresenter, BaseActivity activity) {

        SettingCommands.levelPresenter = levelPresenter;
        SettingCommands.baseActivity = activity;
    }

    public static void reset() {

        levelPresenter = null;
        baseActivity = null;
    }


    public ICommand buildCommand() {

        ICommand command;
        // Both shared references must be set; if either is null, no real command is built,
        // whatever the constant.
        boolean isInitialised = levelPresenter != null && baseActivity != null;

        if (!isInitialised) {

            command = new DummyCommand();
            return command;
        }


        // Each call creates a new command instance from the current shared pair; for example,
        // LOGOUT_COMMAND carries id 6, which selects LogoutCommand.
        switch (commandId) {
            case CommandIds.UNIT_UNLOCK_ID:
                command = new UnitUnlockCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.DEBUG_ACTIVITY_IDS_ID:
                command = new DebugActivityIdsCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.LOGOUT_COMMAND_ID:
                command = new LogoutCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.SYNC_COMMAND_ID:
                command = new SyncCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.DISPLAY_LANGUAGE_ID:
                command = new DisplayLanguageCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.CONTACT_US_ID:
                command = new ContactUsCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.DELETE_LOCAL_DATA_ID:
                command = new DeleteLocalDataCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.CLEAR_COURSE_ID:
                command = new ClearCourseCommand(levelPresenter, baseActivity);
                break;

            case CommandIds.LANGUAGE_SELECT_ID:
                command = new LanguageSelectedCommand(levelPresenter, baseActivity);
                break;

            // Every constant's id has a case above, so this branch serves only an id without one,
            // and it keeps command assigned before the return.
            default:
                command = new DummyCommand();

        }

        return command;
    }

    /**
     * The ids are compile-time constants, so they can serve as switch case labels; each value is
     * used by exactly one constant.
     */
    static class CommandIds {


        public static final int CLEAR_COURSE_ID = 1;
        public static final int CONTACT_US_ID = 2;
        public static final int DEBUG_ACTIVITY_IDS_ID = 3;
        public static final int DELETE_LOCAL_DATA_ID = 4;
        public static final int DISPLAY_LANGUAGE_ID = 5;
        public static final int LOGOUT_COMMAND_ID = 6;
        public static final int SYNC_COMMAND_ID = 7;
        public static final int UNIT_UNLOCK_ID = 8;
        public static final int LANGUAGE_SELECT_ID = 9;
        //constant class
        private CommandIds() {
            //do nothing
        }
    }
}
