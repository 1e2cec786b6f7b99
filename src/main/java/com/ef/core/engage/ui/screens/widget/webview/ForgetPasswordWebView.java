/*
 * Hosts a web page in an EngageWebView subclass that calls removeCookies before every load and
 * mirrors page start and finish onto an attached IWebCommonProcessView as show and hide progress.
 * URIs handed to getFactory go to an inner factory that accepts only the gotoapp authority. That
 * factory reads the action from the query and maps close to a CloseCommand bound to the attached
 * view; any other action gives a do-nothing command. setForgetPasswordView should run before pages
 * load, since the callbacks skip the view while it is null.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;

import java.net.URI;

public class ForgetPasswordWebView extends EngageWebView {
   private static final String CLOSE = "close";

   /**
    * Null until setForgetPasswordView runs; each use either checks for null or passes it to
    * CloseCommand, whose execute checks too.
    */
   IWebCommonProcessView webCommonProcessView;

   public ForgetPasswordWebView(Context context) {
      super(context);
   }

   public ForgetPasswordWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ForgetPasswordWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public boolean loadWebPage() {
      // Runs before the inherited load, so its effect is in place when the page request starts.
      removeCookies();
      return super.loadWebPage();
   }

   public void setForgetPasswordView(IWebCommonProcessView forgetPasswordView){
      this.webCommonProcessView = forgetPasswordView;
   }

   @Override protected void onPageFinished() {
      if (webCommonProcessView != null)
         webCommonProcessView.hideProgressPage();
   }

   @Override protected void onPageStarted() {
      super.onPageStarted();
      if (webCommonProcessView != null)
         webCommonProcessView.showProgressPage();
   }

   /**
    * A new factory is built per URI; it reads webCommonProcessView only when it maps an action, so
    * it sees the view current at that moment.
    */
   @Override protected ForgetPasswordWebView.AbstractCommandFactory getFactory(URI uri) {
      return new ForgetPasswordCommandFactory(uri);
   }

   class ForgetPasswordCommandFactory extends EngageWebView.AbstractCommandFactory {

      public ForgetPasswordCommandFactory(URI uri) {
         super(uri);
      }

      // The action is carried by the first query parameter ("action=...").
      protected IWebViewCommand processGoToApp(URI uri) {
         // getRawQuery keeps percent-encoding, so actions are compared undecoded; the URI must
         // carry a query for this split to work.
         String[] parameters = uri.getRawQuery().split("&");
         // For the raw query action=close&step=2, the first part action=close becomes close;
         // replace strips every action= in that part, not only a leading one.
         String action = parameters[0].replace("action=", "");
         // Any action other than close gives a BaseWebViewCommand with a null dependency, whose
         // execute does nothing.
         return action.equals(CLOSE) ?
               new CloseCommand(webCommonProcessView) : new BaseWebViewCommand(null);
      }

      @Override
      protected IWebViewCommand processURI(URI uri) {
         String actionCategory = uri.getAuthority();
         // Only the gotoapp authority is handled; any other authority raises a RuntimeException
         // naming it.
         if (actionCategory.equals("gotoapp")) {
            return processGoToApp(uri);
         } else {
            throw new RuntimeException(
                  "Action category " + actionCategory + " isn't defined.");
         }
      }
   }
}
