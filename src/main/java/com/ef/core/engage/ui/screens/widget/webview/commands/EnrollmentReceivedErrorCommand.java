/*
 * Passes an enrollment error on by calling onReceivedError on an IEnrolledView dependency. A null
 * or other dependency makes execute do nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IEnrolledView;

public class EnrollmentReceivedErrorCommand extends BaseWebViewCommand {
   
   public EnrollmentReceivedErrorCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      if(this.dependency != null && this.dependency instanceof IEnrolledView){
         ((IEnrolledView)this.dependency).onReceivedError();
      }
   }
}
