/*
 * RelativeLayout whose measured width never shrinks and whose height follows the mode of the
 * incoming height spec.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChangableSizeLayout extends RelativeLayout {
    
    public ChangableSizeLayout(Context context) {
        this(context, null);
    }
    
    public ChangableSizeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ChangableSizeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vwidth = MeasureSpec.getSize(widthMeasureSpec);
        int vheight = MeasureSpec.getSize(heightMeasureSpec);
        // The size from the last measure pass, 0 before the first one.
        int cwidth = getMeasuredWidth();
        int cheight = getMeasuredHeight();
        
        // Children are measured again only when both offered sizes are larger than the current
        // ones; otherwise they keep their last measurement.
        if(vwidth > cwidth && vheight > cheight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        
        // Width never shrinks: offered 400 after a measured 500 still gives 500.
        if(vwidth < cwidth) {
            vwidth = cwidth;
        }
        
        int maxHeight = vheight < cheight ? cheight : vheight;
        
        int vmode = MeasureSpec.getMode(heightMeasureSpec);
        switch (vmode) {
        case MeasureSpec.EXACTLY:
            break;
        case MeasureSpec.AT_MOST:
            // At most: the smaller of the current height and the offered one, or the larger of the
            // two when nothing has been measured yet. Current 600 with 800 offered gives 600.
            vheight = cheight > 0 ? Math.min(cheight, vheight) : maxHeight;
            break;
        default:
            vheight = maxHeight;
            break;
        }
        setMeasuredDimension(vwidth, vheight);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
}
