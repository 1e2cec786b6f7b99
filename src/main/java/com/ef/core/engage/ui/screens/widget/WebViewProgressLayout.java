/*
 * A RelativeLayout that takes every touch reaching it. It blocks the page only while it is
 * visible, because a hidden view gets no touches.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Loading cover shown over a web page while it loads: it takes every touch, so the page below
 * cannot be used until the cover is hidden. Its spinner is a child given in the layout.
 */
public class WebViewProgressLayout extends RelativeLayout {

    public WebViewProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event makes this view take the whole gesture.
        return true;
    }
}
