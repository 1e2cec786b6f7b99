/*
 * Timing state for a class: a started flag, whole seconds left to enter, and seconds left before
 * the start.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class Countdown {

    private boolean isClassStarted;
    private int secondsLeftEnter;
    /**
     * Declared as a float, unlike secondsLeftEnter, so it can hold fractions of a second.
     */
    private float secondsLeftForStart;

    public Countdown() {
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
