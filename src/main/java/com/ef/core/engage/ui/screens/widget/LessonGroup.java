/*
 * Animates one lesson bar's image, title and name through loading, failure and repositioning.
 * After the layout's first layout, initAnimator builds a looping shimmer per view and a one-shot
 * fall that translates and rotates each view to its own configured offsets. On failure,
 * preLoadingFailed lets the shimmer finish its pass, loadingFailed stops it and plays the falls,
 * and positionAdjust, fired from the fail listener, slides the views up past the try-again button.
 * loadingStart resets the views before shimmering again.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;

class LessonGroup {
    final LoadingPageLayout layout;

    private GradientView lessonImage;
    private GradientView lessonTitle;
    private GradientView lessonName;
    private ObjectAnimator lessonImageLoadingAnimator;
    private ObjectAnimator lessonTitleLoadingAnimator;
    private ObjectAnimator lessonNameLoadingAnimator;

    /**
     * One-shot animators from zero to each view's scaled translation and rotation; building them
     * also raises the layout's record of the lowest fallen point.
     */
    private ObjectAnimator lessonImageFailAnimator;
    private ObjectAnimator lessonTitleFailAnimator;
    private ObjectAnimator lessonNameFailAnimator;

    /**
     * Rebuilt on every positionAdjust call so they start from whatever translation the view has at
     * that moment.
     */
    private ObjectAnimator lessonImageAdjustAnimator;
    private ObjectAnimator lessonTitleAdjustAnimator;
    private ObjectAnimator lessonNameAdjustAnimator;

    public LessonGroup(LoadingPageLayout layout, GradientView lessonImage, GradientView lessonTitle, GradientView lessonName) {
        this.layout = layout;
        this.lessonImage = null;
        this.lessonTitle = null;
        this.lessonName = null;
        lessonImageLoadingAnimator = null;
        lessonTitleLoadingAnimator = null;
        lessonNameLoadingAnimator = null;
        lessonImageFailAnimator = null;
        lessonTitleFailAnimator = null;
        lessonNameFailAnimator = null;
        lessonImageAdjustAnimator = null;
        lessonTitleAdjustAnimator = null;
        lessonNameAdjustAnimator = null;
        this.lessonImage = lessonImage;
        this.lessonTitle = lessonTitle;
        this.lessonName = lessonName;
    }

    /**
     * Only the image's animator gets the listener, so it fires once per group and not three times;
     * it must be called after initAnimator, because before that the animator is null and the
     * listener is silently not added.
     */
    public void setLoadingAnimatorListener(Animator.AnimatorListener animatorListener) {
        if (lessonImageLoadingAnimator != null) {
            lessonImageLoadingAnimator.addListener(animatorListener);
        }
    }

    /**
     * Call after initAnimator; before that the animators are null and the listener is silently not
     * added.
     */
    public void setFailAnimatorListener(Animator.AnimatorListener animatorListener) {
        if (lessonTitleLoadingAnimator != null) {
            lessonNameFailAnimator.addListener(animatorListener);
        }
    }

    public GradientView getLessonImage() {
        return lessonImage;
    }

    public GradientView getLessonTitle() {
        return lessonTitle;
    }

    public GradientView getLessonName() {
        return lessonName;
    }


    /**
     * Runs once from the layout's first onLayout, when the views have real sizes and screen
     * positions; both factories read these, and the loading animators also start immediately.
     */
    public void initAnimator() {
        lessonImageLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonImage);
        lessonTitleLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonTitle);
        lessonNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonName);
        lessonImageFailAnimator = layout.initFailAnimator(lessonImage);
        lessonTitleFailAnimator = layout.initFailAnimator(lessonTitle);
        lessonNameFailAnimator = layout.initFailAnimator(lessonName);
    }

    /**
     * Each view's resetPositionAndRotation runs before the shimmer restarts; the three views are
     * dereferenced without null checks, so this group needs all of them.
     */
    public void loadingStart() {
        lessonImage.resetPositionAndRotation();
        lessonTitle.resetPositionAndRotation();
        lessonName.resetPositionAndRotation();
        if (lessonImageLoadingAnimator != null) {
            layout.startAnimation(lessonImageLoadingAnimator, true);
        }
        if (lessonTitleLoadingAnimator != null) {
            layout.startAnimation(lessonTitleLoadingAnimator, true);
        }
        if (lessonNameLoadingAnimator != null) {
            layout.startAnimation(lessonNameLoadingAnimator, true);
        }
    }

    /**
     * Setting the repeat count to 0 lets each shimmer finish its current left-to-right pass and
     * then end, rather than cutting it off mid-sweep.
     */
    public void preLoadingFailed() {
        if (lessonImageLoadingAnimator != null) {
            layout.endAnimationLoop(lessonImageLoadingAnimator);
        }
        if (lessonTitleLoadingAnimator != null) {
            layout.endAnimationLoop(lessonTitleLoadingAnimator);
        }
        if (lessonNameLoadingAnimator != null) {
            layout.endAnimationLoop(lessonNameLoadingAnimator);
        }
    }

    /**
     * end() jumps each shimmer to its final frame before the fall animators start from zero
     * translation and zero rotation.
     */
    public void loadingFailed() {
        if (lessonImageLoadingAnimator != null) {
            layout.endAnimation(lessonImageLoadingAnimator);
        }
        if (lessonTitleLoadingAnimator != null) {
            layout.endAnimation(lessonTitleLoadingAnimator);
        }
        if (lessonNameLoadingAnimator != null) {
            layout.endAnimation(lessonNameLoadingAnimator);
        }
        if (lessonImageFailAnimator != null) {
            layout.startAnimation(lessonImageFailAnimator, false);
        }
        if (lessonTitleFailAnimator != null) {
            layout.startAnimation(lessonTitleFailAnimator, false);
        }
        if (lessonNameFailAnimator != null) {
            layout.startAnimation(lessonNameFailAnimator, false);
        }
    }

    /**
     * Built here and not in initAnimator because the start value is the current translationY,
     * which equals the fall target only after the fall; e.g. a fall target of 120 px and an
     * adjustOffset of 30 give a slide from 120 to 90.
     */
    public void positionAdjust() {
        lessonImageAdjustAnimator = layout.initAdjustAnimator(lessonImage);
        lessonTitleAdjustAnimator = layout.initAdjustAnimator(lessonTitle);
        lessonNameAdjustAnimator = layout.initAdjustAnimator(lessonName);
        if (lessonImageLoadingAnimator != null) {
            layout.startAnimation(lessonImageAdjustAnimator, false);
        }
        if (lessonTitleAdjustAnimator != null) {
            layout.startAnimation(lessonTitleAdjustAnimator, false);
        }
        if (lessonNameAdjustAnimator != null) {
            layout.startAnimation(lessonNameAdjustAnimator, false);
        }
    }
}
