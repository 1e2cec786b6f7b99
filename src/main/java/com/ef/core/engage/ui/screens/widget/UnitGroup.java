/*
 * Controls a unit header bar and the shimmering title and name inside it; it is used for both the
 * main unit and the extra unit. initAnimator builds and starts a looping shimmer for each non-null
 * text view. loadingStart shows the bar and restarts the shimmers, and loadingFailed hides the bar
 * and ends both.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class UnitGroup {
    final LoadingPageLayout layout;

    private RelativeLayout unitBar;
    private GradientView unitTitle;
    private GradientView unitName;
    private ObjectAnimator unitTitleLoadingAnimator;
    private ObjectAnimator unitNameLoadingAnimator;

    public UnitGroup(LoadingPageLayout layout, RelativeLayout unitBar, GradientView unitTitle, GradientView unitName) {
        this.layout = layout;
        this.unitBar = null;
        this.unitTitle = null;
        this.unitName = null;
        unitTitleLoadingAnimator = null;
        unitNameLoadingAnimator = null;
        this.unitBar = unitBar;
        this.unitTitle = unitTitle;
        this.unitName = unitName;
    }

    public RelativeLayout getUnitBar() {
        return unitBar;
    }

    public GradientView getUnitTitle() {
        return unitTitle;
    }

    public GradientView getUnitName() {
        return unitName;
    }

    public void initAnimator() {
        unitTitleLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, unitTitle);
        unitNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, unitName);
    }

    /**
     * unitBar is dereferenced without a check, so it must not be null; either text view may be
     * null, and its animator is then null too.
     */
    public void loadingStart() {
        unitBar.setVisibility(View.VISIBLE);
        if (unitTitleLoadingAnimator != null) {
            layout.startAnimation(unitTitleLoadingAnimator, true);
        }
        if (unitNameLoadingAnimator != null) {
            layout.startAnimation(unitNameLoadingAnimator, true);
        }
    }

    /**
     * end() stops each shimmer at its final frame even though it is set to repeat without limit.
     */
    public void loadingFailed() {
        unitBar.setVisibility(View.INVISIBLE);
        if (unitTitleLoadingAnimator != null) {
            layout.endAnimation(unitTitleLoadingAnimator);
        }
        if (unitNameLoadingAnimator != null) {
            layout.endAnimation(unitNameLoadingAnimator);
        }
    }
}
