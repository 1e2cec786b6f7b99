/*
 * Drives the shimmer on the extra lesson's image, title and name placeholders; unlike the numbered
 * lesson bars, these only appear and vanish and have no falling fail animation. initAnimator is
 * called from the layout after its first layout and builds and starts one looping gradient
 * animator per view. loadingStart shows the views and restarts those animators, and loadingFailed
 * only hides the views.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.view.View;

class ExtraLessonGroup {
    final LoadingPageLayout layout;

    private GradientView lessonImage;
    private GradientView lessonTitle;
    private GradientView lessonName;
    private ObjectAnimator lessonImageLoadingAnimator;
    private ObjectAnimator lessonTitleLoadingAnimator;
    private ObjectAnimator lessonNameLoadingAnimator;

    public ExtraLessonGroup(LoadingPageLayout layout, GradientView lessonImage, GradientView lessonTitle, GradientView lessonName) {
        this.layout = layout;
        this.lessonImage = null;
        this.lessonTitle = null;
        this.lessonName = null;
        lessonImageLoadingAnimator = null;
        lessonTitleLoadingAnimator = null;
        lessonNameLoadingAnimator = null;
        this.lessonImage = lessonImage;
        this.lessonTitle = lessonTitle;
        this.lessonName = lessonName;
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
     * Each call returns null for a null view and otherwise starts the animator right away, so the
     * shimmer runs from the first layout, before any loadingStart.
     */
    public void initAnimator() {
        lessonImageLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonImage);
        lessonTitleLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonTitle);
        lessonNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(layout, lessonName);
    }

    /**
     * Each view is null-checked on its own because initExtraLessonBar accepts missing views; a
     * missing view also has a null animator.
     */
    public void loadingStart() {
        if (lessonImage != null) {
            lessonImage.setVisibility(View.VISIBLE);
        }
        if (lessonTitle != null) {
            lessonTitle.setVisibility(View.VISIBLE);
        }
        if (lessonName != null) {
            lessonName.setVisibility(View.VISIBLE);
        }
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
     * Only visibility changes here; the loading animators are not touched.
     */
    public void loadingFailed() {
        if (lessonImage != null) {
            lessonImage.setVisibility(View.INVISIBLE);
        }
        if (lessonTitle != null) {
            lessonTitle.setVisibility(View.INVISIBLE);
        }
        if (lessonName != null) {
            lessonName.setVisibility(View.INVISIBLE);
        }
    }
}
