/*
 * Binds and clears the booking web view field of BookingFragment: inject finds the required view
 * with id mainWebView in source and assigns it, and reset sets it back to null.
 */
package com.ef.core.engage.ui.screens.fragment;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.webview.BookingWebView;

public class BookingFragment$$ViewInjector
{
  public static void inject(Finder finder, final BookingFragment target, Object source)
  {
    target.bookingWebView = ((BookingWebView)finder.<BookingWebView>findRequiredView(source, R.id.mainWebView, "field 'bookingWebView'"));
  }

  public static void reset(BookingFragment target)
  {
    target.bookingWebView = null;
  }
}
