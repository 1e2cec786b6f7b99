/*
 * Tracks score and progress for each started module and forwards the results to listeners.
 * startModule creates a ScoreRecord keyed by module id and sets the single score listener.
 * updateScore and updateProgress change one activity in that record and notify that listener.
 * processModuleCompletion stamps the stop time and hands the record to each progress listener,
 * with the injected graduation engine placed first at construction. Calls for a module id must
 * come after its startModule.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.graduation.interfaces.ProgressUpdateListener;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ScoreEngine implements AbstractScore {

    /**
     * Filled by the domain graph injection in the constructor; as a ProgressUpdateListener it
     * receives module completions.
     */
    @Inject
    protected AbstractGraduationEngine progressUpdateListener;

    /**
     * Holds one listener at a time: each startModule replaces it, and null means score and
     * progress updates go unreported.
     */
    ScoreUpdateListener scoreUpdateListener = null;

    List<ProgressUpdateListener> progressUpdateListeners;

    private Map<Integer, ScoreRecord> moduleScores;

    public ScoreEngine() {
        // Injection must happen before the listener is added below; otherwise null would be put
        // into the list.
        DomainProvider.getDomainGraph().inject(this);
        progressUpdateListeners = new ArrayList<>();
        progressUpdateListeners.add(progressUpdateListener);
        moduleScores = new HashMap<>();
    }

    public void addProgressUpdateListener(ProgressUpdateListener listener) {
        progressUpdateListeners.add(listener);
    }

    public void removeProgressUpdateListener(ProgressUpdateListener listener) {
        progressUpdateListeners.remove(listener);
    }

    @Override
    public void startModule(long startTime, int moduleId, int lessonId, int unitId,
            int levelId, int[] activityWeights, ScoreUpdateListener scoreUpdateListener) {
        ScoreRecord record = new ScoreRecord(moduleId, lessonId, unitId, levelId, activityWeights);
        record.setStartTime(startTime);
        // Starting an id again replaces its record and drops any earlier scores.
        moduleScores.put(moduleId, record);
        this.scoreUpdateListener = scoreUpdateListener;
    }

    @Override
    public void resetModule(int moduleId) {
        // Throws NullPointerException if moduleId was never started.
        moduleScores.get(moduleId).reset();
    }

    @Override
    public void removeScoreListener() {
        this.scoreUpdateListener = null;
    }

    @Override
    public void clearProgress() {
        // Clearing also removes the injected graduation engine, so later completions reach only
        // listeners added afterwards.
        if (this.moduleScores != null) {
            this.moduleScores.clear();
        }

        if (this.progressUpdateListeners != null) {
            this.progressUpdateListeners.clear();
        }
    }

    /**
     * moduleId must have been started. Without a score listener (after removeScoreListener) the
     * record is still updated, and no one is told.
     */
    @Override
    public void updateScore(int moduleId, int activityIndex, float score) {
        ScoreRecord record = Preconditions.checkNotNull(moduleScores.get(moduleId));
        record.updateScore(activityIndex, score);
        if (scoreUpdateListener != null) {
            scoreUpdateListener.onModuleScoreUpdated(record);
        }
    }

    @Override
    public void updateProgress(int moduleId, int activityIndex, float progress) {
        ScoreRecord record = Preconditions.checkNotNull(moduleScores.get(moduleId));
        record.updateProgress(activityIndex, progress);
        if (scoreUpdateListener != null) {
            scoreUpdateListener.onModuleProgressUpdated(record);
        }
    }

    @Override
    public void processModuleCompletion(int moduleId, boolean completed) {
        ScoreRecord record = Preconditions.checkNotNull(moduleScores.get(moduleId));
        // The stop time is in seconds since the epoch, while startTime is whatever value the
        // caller passed in.
        record.setStopTime(System.currentTimeMillis() / 1000L);
        // Listeners run in insertion order; changing the list from inside a callback makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (ProgressUpdateListener listener : progressUpdateListeners)
            listener.onModuleCompletion(record, completed);
    }

}
