/*
 * Relative layout that only stores three styling values read from its layout attributes: a focus
 * colour, an error colour and a focus thickness. It exposes them through getters and draws nothing
 * with them itself.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ef.core.engage.corporate.R;

public class EditTextLayout extends RelativeLayout {

    /**
     * Defaults used when an attribute is missing: both colours fall back to black and the
     * thickness falls back to 1.0.
     */
    static final int DEFAULT_FOCUS_COLOR = Color.BLACK;
    static final int DEFAULT_ERROR_COLOR = Color.BLACK;
    static final float DEFAULT_FOCUS_THICKNESS = 1.0f;

    private int focusColor;
    private int errorColor;
    private float focusThickness;

    public EditTextLayout(Context context) {
        this(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so no theme style supplies the values.
        this(context, attrs, 0);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The values are read only here and have no setters, so changing them needs a new view. If
        // the null check failed, all three fields would stay at 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout);
        if (typedArray != null) {
            focusColor = typedArray.getColor(R.styleable.EditTextLayout_focusColor, DEFAULT_FOCUS_COLOR);
            errorColor = typedArray.getColor(R.styleable.EditTextLayout_focusErrorColor, DEFAULT_ERROR_COLOR);
            focusThickness = typedArray.getFloat(R.styleable.EditTextLayout_focusThickness, DEFAULT_FOCUS_THICKNESS);
            typedArray.recycle();
        }
    }

    public int getFocusColor() {
        return focusColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public float getFocusThickness() {
        return focusThickness;
    }
}
