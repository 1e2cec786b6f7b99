/*
 * Extends the support-library text input layout so that setting an error on API 21 and 22 also
 * replaces the edit text's background with a new drawable built from the current background's
 * constant state. On other versions, or when the child or its background is absent, it behaves
 * like the parent.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);

        // Both the child edit text and its background must exist, since the copy below is made
        // from that background's constant state.
        if (getEditText() != null && getEditText().getBackground() != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Replace the background with a fresh copy so the error tint does not stick on API 21/22
                Drawable drawable = getEditText().getBackground().getConstantState().newDrawable();

                getEditText().setBackgroundDrawable(drawable);
            }
        }
    }
}
