/*
 * Single-method contract for a runnable action, such as the commands that SettingCommands builds.
 */
package com.ef.core.engage.ui.screens.commands.interfaces;

public interface ICommand {

    void execute();
}
