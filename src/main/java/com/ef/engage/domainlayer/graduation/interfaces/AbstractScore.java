package com.ef.engage.domainlayer.graduation.interfaces;

/**
 * Intended order: startModule, then updateScore and updateProgress by activity index, then
 * processModuleCompletion. Update and completion calls must use a moduleId that has already been
 * started. resetModule keeps the activities but brings the score back to 0, and clearProgress
 * forgets every module, so calls for those ids need startModule again.
 */
public interface AbstractScore {

    /**
     * Called to mark the start of a new module
     *
     * @param startTime      time at which the module was started
     * @param moduleId       id of the module
     * @param lessonId       id of the parent lesson
     * @param unitId         id of the parent unit
     * @param levelId        id of the parent level
     * @param activityWeights The score weights of the activities which contribute to the score
     *                       for this module, in activity order.
     * @param scoreUpdateListener listener for updates of the score for this module
     */
    void startModule(long startTime, int moduleId, int lessonId, int unitId,
            int levelId, int[] activityWeights,
            ScoreUpdateListener scoreUpdateListener);

    /**
     * Called when a module has been started over ie score of 0 should be reported
     *
     * @param moduleId The id of the module
     */
    void resetModule(int moduleId);

    /**
     * Clean up the score listener.
     */
    void removeScoreListener();

    /**
     * Clears all module scores and progress listeners.
     */
    void clearProgress();

    /**
     * Updates the score for a module
     *
     * @param moduleId      The id of the module
     * @param activityIndex the index of the relevant activity within the activityWeights value
     *                      used to start the module
     * @param score         the new score value in the range of 0f to 1f
     */
    void updateScore(int moduleId, int activityIndex, float score);

    /**
     * Updates the progress value for a module
     *
     * @param moduleId      The id of the module
     * @param activityIndex the index of the relevant activity within the activityWeights value
     *                      used to start the module
     * @param progress      the new progress value in the range of 0f to 1f
     */
    void updateProgress(int moduleId, int activityIndex, float progress);

    /**
     * Marks the module as completed and notifies the progress listeners
     * @param id module id
     */
    void processModuleCompletion(int id, boolean isPassed);
}
