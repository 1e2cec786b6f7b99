/*
 * Starts a phone call for a URI string with an ACTION_CALL intent sent from the application
 * context; unlike the other commands, it needs no dependency.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import android.content.Intent;
import android.net.Uri;

import com.ef.core.engage.application.EFDroidApp;

public class PhoneCallCommand implements IWebViewCommand {

   String phoneCallURI;

   public PhoneCallCommand(String phoneCallURI){
      this.phoneCallURI = phoneCallURI;
   }

   @Override public void execute() {
      try {
         Intent phoneCallIntent = new Intent();
         phoneCallIntent.setAction(Intent.ACTION_CALL);
         // This flag is needed because the intent is started from an application context, not from
         // an Activity.
         phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         phoneCallIntent.setData(Uri.parse(phoneCallURI));
         EFDroidApp.get().getContext().startActivity(phoneCallIntent);
      } catch (SecurityException e) {
         e.printStackTrace();
      }
   }
}
