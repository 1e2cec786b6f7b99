/*
 * Text view whose typeface is chosen from a font name and the android text style in its layout
 * attributes. These are read in the three-argument constructor and passed to the shared font
 * manager; the lookup is skipped in the layout editor.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.FontManager;

public class CustomizedFontTextView extends TextView {

    public CustomizedFontTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Both shorter constructors chain here with the platform text view style, so the attributes
     * are read on every construction path.
     */
    public CustomizedFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontAttrs);
            String fontName = typedArray.getString(R.styleable.FontAttrs_fontName);
            // The typeface style defaults to -1 when it is absent; the name may be null.
            int typeface = typedArray.getInt(R.styleable.FontAttrs_android_textStyle, -1);
            typedArray.recycle();
            // The raw values are passed on unchanged, including a null name or a style of -1.
            setTypeface(FontManager.getInstance().get(fontName, typeface));
        }
    }
}
