/*
 * Holds one untyped dependency for subclasses to cast; execute here is empty, so a bare instance
 * is a no-op command.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

public class BaseWebViewCommand implements IWebViewCommand {

   protected Object dependency;

   public BaseWebViewCommand(Object dependency){
      this.dependency = dependency;
   }
   
   @Override public void execute() {

   }
}
