/*
 * On every global layout of the content view's first child, the visible window frame is measured
 * against the height available without a keyboard. When the visible height changes, the child's
 * layout height is set to match, and an optional listener learns whether a keyboard seems open.
 * assistActivity must run after the content view is set, because child 0 and its
 * FrameLayout.LayoutParams are read at construction.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

// Resizes the activity's content view when the soft keyboard is shown or hidden.
public class SoftKeyboardHelper {

  /**
   * The instance stays reachable through the layout listener it registers, so the caller need not
   * keep it.
   */
  public static void assistActivity(Activity activity, boolean statusBarTransparent, SoftKeyboardListener listener) {
    new SoftKeyboardHelper(activity, statusBarTransparent, listener);
  }

  private SoftKeyboardHelper(Activity activity, boolean sbt, SoftKeyboardListener listener) {
    FrameLayout content_layout = (FrameLayout) activity.findViewById(android.R.id.content);
    mChildOfContent = content_layout.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        possiblyResizeChildOfContent();
      }
    });
    frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    this.listener = listener;
    statusBarTransparent = sbt;
  }

  final void possiblyResizeChildOfContent() {
    int screen_height = mChildOfContent.getRootView().getHeight();
    int usableHeightNow = computeUsableHeight();
    // The first layout fixes the non-keyboard overhead, e.g. screen 1920 with 1800 visible gives
    // 120; this assumes no keyboard is open at that moment.
    if (unusableHeight < 0) {
      unusableHeight = screen_height - usableHeightNow;
    }
    if (statusBarHeight < 0) {
      statusBarHeight = getUsableTopHeight();
    }

    if (usableHeightNow != usableHeightPrevious) {
      int usableHeightSansKeyboard = screen_height - unusableHeight;
      int heightDifference = usableHeightSansKeyboard - usableHeightNow;
      // Example: sans-keyboard height 1800, keyboard shrinks visible height to 1000, difference
      // 800 exceeds 450, so height becomes 1000; back at 1800 the difference is 0 and height
      // returns to 1800.
      if (heightDifference > (usableHeightSansKeyboard / 4)) {
        // keyboard probably just became visible
        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
      } else {
        // keyboard probably just became hidden
        frameLayoutParams.height = usableHeightSansKeyboard;
      }
      mChildOfContent.requestLayout();
      usableHeightPrevious = usableHeightNow;
      if (listener != null) {
        // Any nonzero difference counts as showing, even one under the quarter threshold;
        // usableHeightPrevious starts at 0, so the first layout always enters and reports false.
        boolean softKeyboardIsShowing = heightDifference != 0;
        listener.onSoftKeyboardStatusChanged(softKeyboardIsShowing);
      }
    }
  }

  private int computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    // With a transparent status bar the height is taken from the screen top to the frame bottom,
    // so the area under the status bar counts as usable.
    return (statusBarTransparent ? r.bottom + 0 : r.bottom - r.top);
  }

  private int getUsableTopHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    return (statusBarTransparent ? r.top : 0);
  }

  private int usableHeightPrevious;
  private View mChildOfContent;
  private FrameLayout.LayoutParams frameLayoutParams;
  private int unusableHeight = -1;
  private int statusBarHeight = -1;
  SoftKeyboardListener listener;
  boolean statusBarTransparent = false;

  public interface SoftKeyboardListener {
    void onSoftKeyboardStatusChanged(boolean visible);
  }
}
