/*
 * Collects one module result for sending: module id, score, pass flag, start and completion times,
 * and any writing activity answers. The public constructor fixes hasPassed to true, while the
 * package-private one takes the flag explicitly, and setters can then change each scalar field.
 * Writing answers build up in a list that is created empty and never reassigned, because
 * setWritingActivities appends instead of assigning.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;

import java.util.ArrayList;
import java.util.List;

public class ProgressToPush {

    private int moduleId;
    private int score;
    private boolean hasPassed;
    private long startDateTime;
    private long completionDateTime;

    /**
     * Created once and only appended to, so getWritingActivities never returns null.
     */
    private List<WritingActivityAnswer> writingActivities = new ArrayList<>();

    ProgressToPush(int moduleId, int score, boolean hasPassed, long startDateTime, long completionDateTime) {
        this.moduleId = moduleId;
        this.score = score;
        this.hasPassed = hasPassed;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
    }

    /**
     * Delegates with hasPassed set to true, so a result built this way counts as passed until
     * setHasPassed(false) is called.
     */
    public ProgressToPush(int moduleId, int score, long startDateTime, long completionDateTime) {
        this(moduleId, score, true, startDateTime, completionDateTime);
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setHasPassed(boolean hasPassed) {
        this.hasPassed = hasPassed;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setCompletionDateTime(long completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

    public boolean isHasPassed() {
        return hasPassed;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    /**
     * Returns the live list, so any change the caller makes to it also changes this object.
     */
    public List<WritingActivityAnswer> getWritingActivities() {
        return writingActivities;
    }

    /**
     * Appends rather than replaces: calling it with a list holding a and then with one holding b
     * leaves both a and b. Null or empty input leaves the list unchanged.
     */
    public void setWritingActivities(List<WritingActivityAnswer> writingActivities) {
        if (writingActivities != null && writingActivities.size() > 0) {
            this.writingActivities.addAll(writingActivities);
        }
    }

    public void addWritingActivity(WritingActivityAnswer writingActivity) {
        writingActivities.add(writingActivity);
    }

    @Override
    public String toString() {
        // Leaves out the writing activities, so printed output shows only the scalar fields.
        return "ProgressToPush{" +
                "moduleId=" + moduleId +
                ", score=" + score +
                ", hasPassed=" + hasPassed +
                ", startDateTime=" + startDateTime +
                ", completionDateTime=" + completionDateTime +
                '}';
    }
}
