/*
 * Edit text that applies a typeface built from the font name and text style in its layout
 * attributes. Both constructors run the same setup, which is skipped in the layout editor. Only
 * constructors that take an attribute set exist.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.FontManager;

/**
 * Custom EditText
 */

public class EFEditText extends EditText {

    public EFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextAttrs(context, attrs);
    }

    /**
     * Reads the font name, which may be null, and the style, which is -1 when absent. It recycles
     * the typed array and then sets the typeface returned by the shared font manager.
     */
    private void initTextAttrs(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontAttrs);
            String fontName = typedArray.getString(R.styleable.FontAttrs_fontName);
            int typeface = typedArray.getInt(R.styleable.FontAttrs_android_textStyle, -1);
            typedArray.recycle();
            setTypeface(FontManager.getInstance().get(fontName, typeface));
        }
    }

    public EFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextAttrs(context, attrs);
    }
}
