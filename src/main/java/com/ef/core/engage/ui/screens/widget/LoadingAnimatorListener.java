/*
 * Listens for a shimmer animator to end and, when the layout's loadingFailedFlag is set, runs the
 * failure step on every group in the same order as LoadingPageLayout.loadingFailed. Clearing the
 * flag afterwards means the failure runs once, even if several animators share this listener.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;

class LoadingAnimatorListener implements Animator.AnimatorListener {
    final LoadingPageLayout layout;

    LoadingAnimatorListener(LoadingPageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //加载失败标志置位时，加载动画结束后转入失败状态
        if (layout.loadingFailedFlag) {
            layout.unitGroup.loadingFailed();
            layout.extraUnitGroup.loadingFailed();
            layout.lessonGroupOne.loadingFailed();
            layout.lessonGroupTwo.loadingFailed();
            layout.lessonGroupThree.loadingFailed();
            layout.lessonGroupFour.loadingFailed();
            layout.extraLessonGroup.loadingFailed();
            layout.loadingFailedFlag = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
