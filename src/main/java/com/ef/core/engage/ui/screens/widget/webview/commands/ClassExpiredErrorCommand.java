/*
 * Reports a class-expired error by calling processClassExpireError on an IClassroomView
 * dependency. With a null or differently typed dependency, execute returns with no effect.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;

public class ClassExpiredErrorCommand extends BaseWebViewCommand {

   public ClassExpiredErrorCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      // The call needs IClassroomView, so the check is on IClassroomView.
      if (this.dependency != null && this.dependency instanceof IClassroomView){
         IClassroomView classroomView = (IClassroomView)this.dependency;
         classroomView.processClassExpireError();
      }
   }
}
