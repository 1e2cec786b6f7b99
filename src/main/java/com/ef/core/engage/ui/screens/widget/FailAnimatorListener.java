/*
 * Runs the second half of the failure sequence when the fail animator it listens to ends: it shows
 * the error page, then slides all four lesson bars upward by the layout's computed offset.
 * LoadingPageLayout registers it through the first lesson group only, so it fires for one animator
 * rather than once per view.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;

class FailAnimatorListener implements Animator.AnimatorListener {
    final LoadingPageLayout layout;

    FailAnimatorListener(LoadingPageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.errorPageGroup.start();
        // positionAdjust reads each view's current translationY, so it has to run after the fall
        // has moved the views.
        layout.lessonGroupOne.positionAdjust();
        layout.lessonGroupTwo.positionAdjust();
        layout.lessonGroupThree.positionAdjust();
        layout.lessonGroupFour.positionAdjust();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
