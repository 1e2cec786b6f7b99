/*
 * Holds the error page and its try-again button for LoadingPageLayout and keeps both hidden until
 * the failure sequence reveals them. The layout calls initAnimator once after its first layout to
 * build the scale-in animators. It calls reset when loading restarts and start when the fail
 * animation ends. getTryAgainButtonTop feeds the layout's calculation of how far the lesson views
 * move up.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ErrorPageGroup {
    final LoadingPageLayout layout;

    private RelativeLayout errorPage;
    private RelativeLayout tryAgainButtonLayout;
    private ObjectAnimator errorPageFadein;
    private ObjectAnimator tryAgainFadeIn;

    public ErrorPageGroup(LoadingPageLayout layout, RelativeLayout errorPage, RelativeLayout tryAgainButtonLayout) {
        this.layout = layout;
        this.errorPage = null;
        this.tryAgainButtonLayout = null;
        this.errorPageFadein = null;
        this.tryAgainFadeIn = null;
        this.errorPage = errorPage;
        this.tryAgainButtonLayout = tryAgainButtonLayout;
        // Both views start invisible so no part of the error page shows during loading; the
        // constructor dereferences both arguments, so neither may be null.
        this.errorPage.setVisibility(View.INVISIBLE);
        this.tryAgainButtonLayout.setVisibility(View.INVISIBLE);
    }

    public void initAnimator() {
        errorPageFadein = layout.initFadeinAnimator(errorPage);
        tryAgainFadeIn = layout.initFadeinAnimator(tryAgainButtonLayout);
    }

    public void reset() {
        errorPage.setVisibility(View.INVISIBLE);
        tryAgainButtonLayout.setVisibility(View.INVISIBLE);
        // The animators stay null until initAnimator runs; end() jumps a running scale-in to its
        // final frame instead of leaving it half-grown.
        if (errorPageFadein != null) {
            layout.endAnimation(errorPageFadein);
        }
        if (tryAgainFadeIn != null) {
            layout.endAnimation(tryAgainFadeIn);
        }
    }

    public void start() {
        errorPage.setVisibility(View.VISIBLE);
        tryAgainButtonLayout.setVisibility(View.VISIBLE);
        if (errorPageFadein != null) {
            layout.startAnimation(errorPageFadein, false);
        }
        if (tryAgainFadeIn != null) {
            layout.startAnimation(tryAgainFadeIn, false);
        }
    }

    /**
     * Returns the top of the button's margin box in screen coordinates, and only after layout,
     * since getLocationOnScreen reads laid-out positions; e.g. a button at screen y 900 with a 40
     * px top margin gives 860.
     */
    public float getTryAgainButtonTop() {
        int[] location = new int[2];
        tryAgainButtonLayout.getLocationOnScreen(location);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tryAgainButtonLayout.getLayoutParams();
        return location[1] - marginParams.topMargin;
    }
}
