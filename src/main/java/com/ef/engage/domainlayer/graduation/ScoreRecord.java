/*
 * Holds one module's ids, start and stop times, and one WeightedRecord per activity. Updates
 * address an activity by its position and accept only values from 0 to 1. The percentage getters
 * take a weighted mean over all activities, so activities not yet updated pull the mean down.
 */
package com.ef.engage.domainlayer.graduation;

import java.util.ArrayList;

import com.google.common.base.Preconditions;

/**
 * Module-level summary built from per-activity records kept in activityWeights order.
 */
public class ScoreRecord {

    private long startTime;

    private long stopTime;

    private int id;

    private int lessonId;

    private int unitId;

    private int levelId;

    private ArrayList<WeightedRecord> activityRecords;

    public ScoreRecord(int id, int lessonId, int unitId, int levelId, int[] activityWeights) {
        this.id = id;
        this.lessonId = lessonId;
        this.unitId = unitId;
        this.levelId = levelId;
        // Each weight gets one record with score and progress at 0; an empty array gives
        // percentages that are always 0.
        this.activityRecords = new ArrayList<>(activityWeights.length);
        for (int activityWeight : activityWeights) {
            // An activity with a larger weight counts more in the averages.
            activityRecords.add(new WeightedRecord(activityWeight, 0f, 0f));
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getId() {
        return id;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLevelId() {
        return levelId;
    }

    /**
     * Weights are kept; only score and progress return to 0.
     */
    public void reset() {
        for (WeightedRecord record : activityRecords) {
            record.setScore(0f);
            record.setProgress(0f);
        }
    }

    public int getPercentageScore() {
        // Example: weights {1, 3} with scores {1.0, 0.5} give (1 + 1.5) / 4 = 0.625, and 62.5
        // rounds to 63.
        return Math.round(getScore() * 100f);
    }

    public int getPercentageProgress() {
        return Math.round(getProgress() * 100f);
    }

    private float getScore() {
        float defaultValue = 0f;
        int totalWeight = 0;
        float weightedSum = 0f;

        for (WeightedRecord record : activityRecords) {
            weightedSum = weightedSum + (record.score * record.weight);
            totalWeight = totalWeight + record.weight;
        }
        // A total weight of zero, from no activities or all-zero weights, returns 0 instead of
        // dividing by zero.
        return totalWeight != 0 ? weightedSum / (float) totalWeight : defaultValue;
    }

    private float getProgress() {
        float defaultValue = 0f;
        int totalWeight = 0;
        float weightedSum = 0f;

        for (WeightedRecord record : activityRecords) {
            weightedSum = weightedSum + (record.progress * record.weight);
            totalWeight = totalWeight + record.weight;
        }
        return totalWeight != 0 ? weightedSum / (float) totalWeight : defaultValue;
    }

    /**
     * The index is a position within activityWeights. NaN fails the range test.
     */
    public void updateProgress(int activityIndex, float progress) {
        Preconditions.checkArgument(activityIndex >= 0 && activityIndex < activityRecords.size());
        Preconditions.checkArgument(0 <= progress && progress <= 1f);
        activityRecords.get(activityIndex).setProgress(progress);
    }

    public void updateScore(int activityIndex, float score) {
        // Uses the same checks as updateProgress; a failed check throws IllegalArgumentException
        // and leaves the record unchanged.
        Preconditions.checkArgument(activityIndex >= 0 && activityIndex < activityRecords.size());
        Preconditions.checkArgument(0 <= score && score <= 1f);
        activityRecords.get(activityIndex).setScore(score);
    }
}
