/*
 * A LinearLayout holding a front and a back layout that swaps them partway through a rotation
 * animation when a card face is tapped. addViews supplies the two layouts and
 * setFrontView/setBackView the tap targets; taps do nothing until setFlipable(true). A front tap
 * rotates with angles 0 to 180, a back tap with 360 to 180. The animation's progress callback
 * swaps which layout is visible once it passes 0.5.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlashCardFlipView extends LinearLayout implements View.OnClickListener,
        FlashCardRotateAnimation.InterpolatedTimeListener {
    private View frontView;
    private View backView;

    private View frontLayout;
    private View backLayout;
    /**
     * Set when a flip starts and cleared after the swap, so setHint runs once per flip however
     * often progress past 0.5 is reported.
     */
    private boolean enableRefresh;
    /**
     * The tap target that started the current flip; setHint uses it to choose which layout to
     * show.
     */
    private View clickView;
    private boolean flipable = false;
    private static final int ROTATE_ANIMATION_DURATION = 1000;

    public void setFlipable(boolean flipable) {
        this.flipable = flipable;
    }

    public FlashCardFlipView(Context context) {
        super(context);
    }

    public FlashCardFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addViews(View fLayout, View bLayout) {
        frontLayout = fLayout;
        backLayout = bLayout;
        addView(fLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(bLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setFrontView(View FrontView) {
        frontView = FrontView;
        frontView.setOnClickListener(this);
        frontView.setOnLongClickListener(new FrontLongClickListener(this));
    }

    public void setBackView(View BackView) {
        backView = BackView;
        backView.setOnClickListener(this);
        backView.setOnLongClickListener(new BackLongClickListener(this));
    }

    @Override
    public void onClick(View v) {
        flip(v);
    }

    public void flip(View v) {
        if (!flipable) {
            return;
        }

        enableRefresh = true;
        clickView = v;
        // Pivot is the card's centre.
        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;
        FlashCardRotateAnimation rotation = null;
        if (frontView == v) {
            rotation = new FlashCardRotateAnimation(centerX, centerY, 0.0f, 180.0f, ROTATE_ANIMATION_DURATION);
        } else if (backView == v) {
            rotation = new FlashCardRotateAnimation(centerX, centerY, 360.0f, 180.0f, ROTATE_ANIMATION_DURATION);
        }

        // Taps on views other than the two faces create no animation.
        if (null != rotation) {
            rotation.setInterpolatedTimeListener(this);
            // Keeps the final transform after the animation ends.
            rotation.setFillAfter(true);
            startAnimation(rotation);
        }
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        if (enableRefresh && interpolatedTime > 0.5f) {
            setHint();
            enableRefresh = false;
        }
    }

    public void setHint() {
        // If clickView is neither face, visibility stays unchanged.
        if (clickView == frontView) {
            frontLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
        } else if (clickView == backView) {
            backLayout.setVisibility(View.GONE);
            frontLayout.setVisibility(View.VISIBLE);
        }
    }

}
