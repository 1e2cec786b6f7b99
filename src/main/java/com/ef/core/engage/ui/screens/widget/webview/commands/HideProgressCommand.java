/*
 * Hides the progress page of an IWebCommonProcessView dependency, the same call
 * ForgetPasswordWebView makes directly in onPageFinished. Other dependencies are ignored.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;

public class HideProgressCommand extends BaseWebViewCommand {

   public HideProgressCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      if (this.dependency != null && this.dependency instanceof IWebCommonProcessView){
         IWebCommonProcessView processView = (IWebCommonProcessView)this.dependency;
         processView.hideProgressPage();
      }
   }
}
