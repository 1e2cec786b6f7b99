/*
 * Bundle of one progress record: an id, a score, start and completion times held as longs, and an
 * int state. Every value is fixed by the single constructor, and only getters follow.
 */
package com.ef.core.datalayer.repository.data.progress;

public class ProgressRequestData {

    private int id;

    private int score;

    private long startDateTime;

    private long completionDateTime;

    private int state;

    /**
     * Arguments are stored as given, with no range checks.
     */
    public ProgressRequestData(int id, int score, long startDateTime, long completionDateTime, int state) {
        this.id = id;
        this.score = score;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    public int getState() {
        return state;
    }
}
