/*
 * Holds a countdown snapshot taken from a Countdown response when ClassroomData is built; the
 * values never change afterwards, so a fresh reading needs a new object.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.Countdown;

public class CountdownData {

    private boolean isClassStarted;

    private int secondsLeftEnter;

    /**
     * Kept as a float, unlike the int secondsLeftEnter.
     */
    private float secondsLeftForStart;

    public CountdownData(Countdown countdown) {
        this.isClassStarted = countdown.isClassStarted();
        this.secondsLeftEnter = countdown.getSecondsLeftEnter();
        this.secondsLeftForStart = countdown.getSecondsLeftForStart();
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
