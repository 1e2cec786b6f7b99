/*
 * Scroll view that reports each scroll position change to one optional listener, passing itself
 * with the new and old offsets after the parent has handled the change.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomizedScrollView extends ScrollView {
    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public CustomizedScrollView(Context context) {
        super(context);
    }

    public CustomizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(CustomizedScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
