package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ef.core.engage.ui.utils.FontManager;

import unnamed.Styleables;

public class CustomizedFontTextView extends TextView {

    public CustomizedFontTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Both shorter constructors delegate here, so every creation path applies the font from the
     * layout attributes.
     */
    public CustomizedFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Skipped in the layout editor, so previews use the default typeface instead of the
        // looked-up one.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.FONT_ATTRS);
            String fontName = typedArray.getString(1);
            // Reads the typeface style at index 0, defaulting to -1 when it is absent; the name at
            // index 1 may be null.
            int typeface = typedArray.getInt(0, -1);
            typedArray.recycle();
            setTypeface(FontManager.getInstance().get(fontName, typeface));
        }
    }
}
