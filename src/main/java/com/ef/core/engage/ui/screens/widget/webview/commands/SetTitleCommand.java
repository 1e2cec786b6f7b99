/*
 * Sets the title of an IBookingView dependency to the string given at construction.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import android.text.TextUtils;

import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;

public class SetTitleCommand extends  BaseWebViewCommand {

   protected String title;

   public SetTitleCommand(Object dependency, String title) {
      super(dependency);
      this.title = title;
   }

   @Override public void execute() {
      // TextUtils.isEmpty skips both null and empty titles, so the view keeps its current title; a
      // wrong-typed dependency is skipped too.
      if (this.dependency != null && !TextUtils.isEmpty(title) && this.dependency instanceof IBookingView){
         IBookingView bookingView = (IBookingView)this.dependency;
         bookingView.setTitle(title);
      }
   }
}
