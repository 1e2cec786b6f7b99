package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Loading cover shown over a web page while it loads: it takes every touch, so the page below
 * cannot be used until the cover is hidden. Without children of its own it shows a spinner.
 */
public class WebViewProgressLayout extends RelativeLayout {

    public WebViewProgressLayout(Context context) {
        this(context, null);
    }

    public WebViewProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null) {
            addSpinner();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            addSpinner();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void addSpinner() {
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(spinner, params);
    }
}
