/*
 * Signals a finished enrollment by calling enrollComplete on an IEnrolledView dependency. A null
 * or other dependency makes execute do nothing.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IEnrolledView;

public class EnrollCompleteCommand extends BaseWebViewCommand {

   public EnrollCompleteCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      if(this.dependency != null && this.dependency instanceof IEnrolledView){
         ((IEnrolledView)this.dependency).enrollComplete();
      }
   }
}
