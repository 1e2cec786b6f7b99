/*
 * Closes an IWebCommonProcessView dependency. ForgetPasswordWebView's factory builds it for the
 * close action with the view it has attached, which may still be null; then execute does nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;

public class CloseCommand extends BaseWebViewCommand {

   public CloseCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      if (this.dependency != null && this.dependency instanceof IWebCommonProcessView){
         IWebCommonProcessView processView = (IWebCommonProcessView)this.dependency;
         processView.close();
      }
   }
}
