/*
 * RelativeLayout that reads a normal and a processing text color from its XML attributes and
 * exposes them through getters.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ef.core.engage.corporate.R;

public class ButtonLayout extends RelativeLayout {
    /**
     * Opaque white and opaque black in ARGB, used when the attribute is not set.
     */
    static final int DEFAULT_NORMAL_TEXT_COLOR = 0xffffffff;
    static final int DEFAULT_PROCESS_TEXT_COLOR = 0xff000000;
    private int normalTextColor;
    private int processTextColor;


    public ButtonLayout(Context context) {
        this(context, null);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ButtonLayout);
        if(array != null) {
            this.normalTextColor = array.getColor(R.styleable.ButtonLayout_normalTextColor, DEFAULT_NORMAL_TEXT_COLOR);
            this.processTextColor = array.getColor(R.styleable.ButtonLayout_processTextColor, DEFAULT_PROCESS_TEXT_COLOR);
            // Returns the typed array to the pool once both colors are read.
            array.recycle();
        }
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getProcessTextColor() {
        return processTextColor;
    }


}
