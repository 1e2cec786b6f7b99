package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * a layout whose measured size never shrinks:
 * it keeps the largest width and height measured so far.
 */

public class BackgroundLayout extends RelativeLayout {

    public BackgroundLayout(Context context) {
        this(context, null);
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundLayout(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Largest sizes seen so far; they only grow, so the view never shrinks, e.g. when the keyboard
     * reduces the height.
     */
    private int maxWidthSize = 0;
    private int maxHeightSize = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if(maxWidthSize < width) {
            maxWidthSize = width;
        }

        if(maxHeightSize < height) {
            maxHeightSize = height;
        }

        // Children are measured against the largest sizes; this view keeps those sizes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeightSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(maxWidthSize, maxHeightSize);
    }
}
