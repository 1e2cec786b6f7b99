/*
 * A plain View whose background GradientDrawable can have its horizontal gradient center moved
 * through a getter and setter pair, with the vertical center fixed at 0.5. It also holds
 * translation and rotation values read from XML attributes, which callers can read and later clear
 * with resetPositionAndRotation. Its measuring honours explicit sizes in the layout params.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.corporate.R;

public class GradientView extends View {

    static final float DEFAULT_GRADIENT_Y = 0.5f;
    private float gradientCenterX = 0;
    private float animRotation;
    private float animTranslationX;
    private float animTranslationY;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute that is missing defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        if (a != null) {
            this.animTranslationX = a.getFloat(R.styleable.GradientView_animOffsetX, 0f);
            this.animTranslationY = a.getFloat(R.styleable.GradientView_animOffsetY, 0f);
            this.animRotation = a.getFloat(R.styleable.GradientView_animRotation, 0f);
            a.recycle();
        }
    }

    public float getGradientCenterX() {
        return gradientCenterX;
    }

    /**
     * The background must be a GradientDrawable: a different drawable throws ClassCastException,
     * and a missing one throws NullPointerException. The stored value only mirrors what was last
     * set.
     */
    public void setGradientCenterX(float gradientCenterX) {
        ((GradientDrawable) getBackground()).setGradientCenter(gradientCenterX, DEFAULT_GRADIENT_Y);
        this.gradientCenterX = gradientCenterX;
    }

    /**
     * Clears any translation and rotation that have been applied to the view.
     */
    public void resetPositionAndRotation() {
        setTranslationX(0);
        setTranslationY(0);
        setRotation(0);
    }

    public float getAnimTranslationX() {
        return animTranslationX;
    }

    public float getAnimTranslationY() {
        return animTranslationY;
    }

    public float getAnimRotation() {
        return animRotation;
    }

    /**
     * Forces the measured size to the layout params' size when the measure spec differs from it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // If the layout params hold MATCH_PARENT or WRAP_CONTENT, they are negative constants, so
        // the size measured by super is kept for them.
        int widthSize = layoutParams.width >= 0 ? layoutParams.width : getMeasuredWidth();
        int heightSize = layoutParams.height >= 0 ? layoutParams.height : getMeasuredHeight();
        // Example: with spec sizes 100 by 400, a params width of 120 and a params height of
        // MATCH_PARENT, the view measures 120 wide and keeps super's height.
        if (mWidth != widthSize || mHeight != heightSize) {
            setMeasuredDimension(widthSize , heightSize );
        }
    }
}
