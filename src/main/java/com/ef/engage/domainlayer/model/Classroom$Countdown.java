package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.CountdownData;

/**
 * Holds the start flag and both countdown values as they were at construction; nothing here counts
 * down over time.
 */
public class Classroom$Countdown {
    final Classroom classroom;
    private boolean isClassStarted;
    private int secondsLeftEnter;
    /**
     * This value is a float while the entry countdown is an int, so it can carry fractions of a
     * second.
     */
    private float secondsLeftForStart;

    public Classroom$Countdown(Classroom classroom, CountdownData countdownData) {
        this.classroom = classroom;
        isClassStarted = countdownData.isClassStarted();
        secondsLeftEnter = countdownData.getSecondsLeftEnter();
        secondsLeftForStart = countdownData.getSecondsLeftForStart();
    }

    public boolean isClassStarted() {
        return isClassStarted;
    }

    public float getSecondsLeftForStart() {
        return secondsLeftForStart;
    }

    public int getSecondsLeftEnter() {
        return secondsLeftEnter;
    }


}
