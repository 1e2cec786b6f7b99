package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;

/**
 * Reports an expired class to the classroom view held as the dependency.
 */
public class ClassExpiredErrorCommand extends BaseWebViewCommand {

   public ClassExpiredErrorCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      // The check is on IWebCommonProcessView but the call needs IClassroomView, so the dependency
      // must implement both.
      if (this.dependency != null && this.dependency instanceof IWebCommonProcessView){
         IClassroomView classroomView = (IClassroomView)this.dependency;
         classroomView.processClassExpireError();
      }
   }
}
