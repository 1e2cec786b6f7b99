/*
 * Calls closePage on an IBookingView dependency when executed. A null or differently typed
 * dependency leaves execute with no effect.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;

public class ClosePageCommand extends BaseWebViewCommand {

   public ClosePageCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      if(this.dependency != null && this.dependency instanceof IBookingView){
         ((IBookingView)this.dependency).closePage();
      }
   }
}
