/*
 * One timed text line of a Video. The start and end times are Strings, not numbers, and are never
 * parsed or compared here.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class Script implements Serializable {

    private String startTime;
    private String endTime;
    private String txt;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTxt() {
        return txt;
    }
}
