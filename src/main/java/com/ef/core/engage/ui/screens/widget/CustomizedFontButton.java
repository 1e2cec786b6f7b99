/*
 * Button that takes its typeface from the font name and text style given in its layout attributes,
 * looked up through the shared font manager, except in the layout editor.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.FontManager;

public class CustomizedFontButton extends Button {

    public CustomizedFontButton(Context context) {
        this(context, null, android.R.attr.buttonStyle);
    }

    public CustomizedFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * The shorter constructors chain here with the platform button style as the default, so every
     * construction path reads the font attributes once.
     */
    public CustomizedFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontAttrs);
            String fontName = typedArray.getString(R.styleable.FontAttrs_fontName);
            // -1 means no style was given.
            int typeface = typedArray.getInt(R.styleable.FontAttrs_android_textStyle, -1);
            // The typed array is recycled before the lookup, because only the two values already
            // read are needed.
            typedArray.recycle();
            setTypeface(FontManager.getInstance().get(fontName, typeface));
        }
    }
}
