/*
 * Single-method contract that every command in this package implements, either directly or through
 * BaseWebViewCommand.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

public interface IWebViewCommand {
   void execute();
}
