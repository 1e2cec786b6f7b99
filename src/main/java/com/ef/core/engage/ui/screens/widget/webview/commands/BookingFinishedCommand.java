/*
 * Tells an IBookingView dependency that its process finished by calling processFinished when
 * executed.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;

public class BookingFinishedCommand extends BaseWebViewCommand {

   public BookingFinishedCommand(Object dependency) {
      super(dependency);
   }

   @Override public void execute() {
      // A null or differently typed dependency is ignored silently instead of raising
      // ClassCastException.
      if (this.dependency != null && this.dependency instanceof IBookingView){
         IBookingView bookingView = (IBookingView)this.dependency;
         bookingView.processFinished();
      }
   }
}
