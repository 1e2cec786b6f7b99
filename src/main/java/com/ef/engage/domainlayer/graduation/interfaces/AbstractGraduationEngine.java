package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

/**
 * Because it extends ProgressUpdateListener, ScoreEngine can put the injected engine straight into
 * its completion listener list. That way every finished module reaches graduation processing
 * without a separate registration step.
 */
public interface AbstractGraduationEngine extends ProgressUpdateListener {

    int getPassingScorePercentage();

    int getMaximumScorePercentage();

    void registerGraduationListener(GraduationUpdateListener uiUpdateListener);

    void deregisterGraduationListener();


    /**
     * Processes graduation for a completed module
     *
     * @param scoreRecord             record object containing module-level score summary
     * @param shouldForceReplaceScore whether the stored score should be replaced with scoreRecord
     */
    void processModuleForGraduation(ScoreRecord scoreRecord, boolean shouldForceReplaceScore);

    /**
     * Computes the level. Sets it as passed, if the passing requirements are fulfilled.
     * @param levelId Id
     */
    void processLevelForGraduation(int levelId);

    /**
     * Computes the unit. Sets it as passed, if the passing requirements are fulfilled.
     * @param unitId Id
     * @param levelId levelId
     */
    void processUnitForGraduation(int unitId, int levelId);

    /**
     * Computes the lesson. Sets it as passed, if the passing requirements are fulfilled.
     * @param unitId Id
     * @param levelId levelId
     * @param lessonId lessonId
     */
    void processLessonForGraduation(int unitId, int levelId, int lessonId);

    void configureScoringLevelsForGraduation(int unitId, int levelId);
}
