package com.ef.core.engage.ui.screens.fragment;

/**
 * Host actions from the celebration screen; onRetry receives the ids read from the intent, which
 * can be -1.
 */
public interface ModuleCelebrationFragment$ModuleCelebrationCallback {
    void onContinue();

    void onExitCelebration();

    void onRetry(int unitId, int lessonId, int moduleId);

    void onReview();
}
