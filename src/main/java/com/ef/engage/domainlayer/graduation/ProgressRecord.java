/*
 * Immutable record of one passed item; three chained constructors fill in defaults, so new
 * ProgressRecord(7) gives id 7, score 0, state Lesson.PASSED_ON_PHONE and both timestamps 0.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.model.Lesson;

/**
 * One passed item (module, lesson, unit or level) to persist as progress. Unless given, the state
 * is passed on phone and both timestamps are 0 (unset).
 */
public class ProgressRecord {
    private int id;
    private int score;
    private int state;
    private long startedTimestamp;
    private long finishedTimestamp;

    public ProgressRecord(int id) {
        // Chains through the four-argument constructor, which adds the state, so only the
        // five-argument one assigns fields.
        this(id, 0, 0L, 0L);
    }

    public ProgressRecord(int id, int score, long startedTimestamp, long finishedTimestamp) {
        this(id, score, Lesson.PASSED_ON_PHONE, startedTimestamp, finishedTimestamp);
    }

    /**
     * Values are stored unchecked; a finished timestamp earlier than the started one is accepted.
     */
    public ProgressRecord(int id, int score, int state, long startedTimestamp, long finishedTimestamp) {
        this.id = id;
        this.score = score;
        this.state = state;
        this.startedTimestamp = startedTimestamp;
        this.finishedTimestamp = finishedTimestamp;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public long getStartedTimestamp() {
        return startedTimestamp;
    }

    public long getFinishedTimestamp() {
        return finishedTimestamp;
    }
}
