/*
 * Turns a scored module into a cascade of graduation updates. A score at or above the pass
 * threshold goes to the injected progress engine, and a first pass then checks the lesson, then
 * the unit, then the level, each step appending a ProgressRecord and raising the bundle status.
 * onModuleCompletion runs this cascade and, if something changed and a listener is set, hands over
 * the one shared bundle and then clears its items. Active ids in that bundle carry over between
 * calls until they are overwritten.
 */
package com.ef.engage.domainlayer.graduation;

import android.util.Log;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.GraduationUpdateListener;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GraduationEngine implements AbstractGraduationEngine{
    @Inject
    protected AbstractProgress progressEngine;

    /**
     * Compared against ScoreRecord percentage scores, where a score equal to the threshold passes.
     * MAX_SCORE_PERCENTAGE is only stored and returned in this class.
     */
    private int PASS_SCORE_PERCENTAGE = 50;
    private int MAX_SCORE_PERCENTAGE = 100;

    private GraduationBundle graduationBundle = null;
    private GraduationUpdateListener graduationUpdateListener = null;

    public GraduationEngine(){
        // Injection has to run before anything calls progressEngine. The bundle is created once
        // here and reused for every completion.
        DomainProvider.getDomainGraph().inject(this);
        graduationBundle = new GraduationBundle();
    }

    @Override
    public void registerGraduationListener(GraduationUpdateListener updateListener){
        this.graduationUpdateListener = updateListener;
    }

    @Override
    public void deregisterGraduationListener(){
        this.graduationUpdateListener = null;
    }

    /**
     * Replaces both thresholds without a range check; for example, setting 60 turns a later score
     * of 55 into a non-pass.
     */
    @Override
    public void configureScoringLevelsForGraduation(int passScorePercentage, int maxScorePercentage){
        PASS_SCORE_PERCENTAGE = passScorePercentage;
        MAX_SCORE_PERCENTAGE = maxScorePercentage;
     }

    /**
     * The status is overwritten on every call, so a failing score leaves UPDATE_NONE even if the
     * previous call reported a level.
     */
    @Override
    public void processModuleForGraduation(ScoreRecord scoreRecord, boolean updateOnEqualScore) {

        // Extract module and lesson information
        int unitId = scoreRecord.getUnitId();
        int lessonId = scoreRecord.getLessonId();
        int moduleId = scoreRecord.getId();
        int levelId = scoreRecord.getLevelId();
        int moduleScore = scoreRecord.getPercentageScore();

        // Process next level if the given score meets passing level requirement
        if(moduleScore >= PASS_SCORE_PERCENTAGE) {

            // Pass module and record status for Progress Server
            ModuleScoreUpdateStatus moduleStatus = progressEngine.onPassModule(moduleId, lessonId, moduleScore, updateOnEqualScore);
            // Only CREATE, a first pass, cascades into the lesson check. UPDATE records the better
            // score and time span without rechecking the lesson.
            switch (moduleStatus){
                case CREATE:
                    graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_MODULE);
                    graduationBundle.setActiveLessonId(lessonId);
                    graduationBundle.setActiveModuleId(moduleId);
                    graduationBundle.setActiveUnitId(unitId);
                    graduationBundle.setActiveModuleScore(moduleScore);
                    graduationBundle.addProgressItem(new ProgressRecord(moduleId, moduleScore, scoreRecord.getStartTime(), scoreRecord.getStopTime()));
                    processLessonForGraduation(levelId, unitId, lessonId);
                    break;
                case UPDATE:
                    graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_MODULE);
                    graduationBundle.setActiveLessonId(lessonId);
                    graduationBundle.setActiveModuleId(moduleId);
                    graduationBundle.setActiveUnitId(unitId);
                    graduationBundle.setActiveModuleScore(moduleScore);
                    graduationBundle.addProgressItem(new ProgressRecord(moduleId, moduleScore, scoreRecord.getStartTime(), scoreRecord.getStopTime()));
                    break;
                // A score no higher than the stored one, or equal to it without
                // updateOnEqualScore, produces no report and adds no item.
                case NOT_UPDATE:
                    graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_NONE);
                    break;
                // Any other status, such as FIRST_CREATE, fails the Guava state check with
                // IllegalStateException.
                default:
                    Preconditions.checkState(false);
            }
        } else {
            // Below the threshold nothing is reported; with the default of 50, a score of 49
            // leaves the status at UPDATE_NONE.
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_NONE);
        }
    }

    @Override
    public int getPassingScorePercentage(){
        return PASS_SCORE_PERCENTAGE;
    }

    @Override
    public int getMaximumScorePercentage() {
        return MAX_SCORE_PERCENTAGE;
    }

    /**
     * Each step runs only when the one below it passed, and each raises the status (module, then
     * lesson, unit and level), so the final status names the largest item passed in this call.
     */
    @Override
    public void processLessonForGraduation(int levelId, int unitId, int lessonId) {
        // Pass lesson and record status for AbstractProgress Server
        if(progressEngine.shouldPassLesson(lessonId)){
            Log.d("Unlock", "Lesson: "+lessonId+" passed.");
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_LESSON);
            graduationBundle.addProgressItem(new ProgressRecord(lessonId, 0, 5, 0L, 0L));
            processUnitForGraduation(levelId, unitId);
        }
    }

    /**
     * Reached only after a lesson passes in this call; otherwise the unit is not rechecked.
     */
    @Override
    public void processUnitForGraduation(int levelId, int unitId) {
        if(progressEngine.shouldPassUnit(unitId)){
            // Pass unit and record status for AbstractProgress Server
            Log.d("Unlock", "Unit: " + unitId + " passed.");
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_UNIT);
            graduationBundle.addProgressItem(new ProgressRecord(unitId));
            processLevelForGraduation(levelId);
        }
    }

    /**
     * The pass decision rests entirely on the progress engine; this method only records the result
     * and ends the cascade.
     */
    @Override
    public void processLevelForGraduation(int levelId) {
        if(progressEngine.shouldPassLevel(levelId)){
            // If all units of the given level has been passed, then the level itself should also be passed
            Log.d("Unlock", "Level: "+levelId+" passed.");
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_LEVEL);
            graduationBundle.addProgressItem(new ProgressRecord(levelId));
        }
    }

    /**
     * Without a listener nothing is cleared, so items gathered now stay in the bundle and are
     * delivered with the next completion that notifies one.
     */
    @Override
    public void onModuleCompletion(ScoreRecord scoreRecord, boolean updateOnEqualScore) {
        processModuleForGraduation(scoreRecord, updateOnEqualScore);

        ProgressUpdateStatus status = graduationBundle.getGraduationStatus();
        if(status != ProgressUpdateStatus.UPDATE_NONE
                && graduationUpdateListener != null){
            String log = "";
            // Only builds a log label; what the listener receives does not depend on it.
            switch(status){
                case UPDATE_MODULE:
                    log = "Update Module";
                    break;
                case UPDATE_LESSON:
                    log = "Update Lesson";
                    break;
                case UPDATE_UNIT:
                    log = "Update Unit";
                    break;
                case UPDATE_LEVEL:
                    log = "Update Level";
                    break;
                default:
                    log = "Update None";
                    break;
            }
            Log.v("AbstractProgress Update", "Update mode is " + log + " .");
            // The listener gets the live bundle rather than a copy, so it must read or copy the
            // items before returning, because they are cleared right after.
            graduationUpdateListener.onGraduation(graduationBundle);
            graduationBundle.clearProgressItems();
        }
    }
}
