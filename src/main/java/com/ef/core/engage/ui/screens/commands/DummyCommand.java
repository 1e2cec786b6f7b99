/*
 * An ICommand whose execute is empty, usable wherever a command object is required.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

/**
 * Command that does nothing; built while the setting commands have no presenter or activity.
 */
public class DummyCommand implements ICommand {

    public DummyCommand() {
    }

    @Override
    public void execute() {
        // nothing to do
    }
}
