/*
 * Describes one booked class by its id, a start-time text, a length in minutes and an entry link.
 * It has no setters, so values arrive by direct filling of the private fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BookedClass {

    private int classId;
    private String startTimeDescription;
    private int durationMinutes;
    private String enterUrl;


    public BookedClass() {
    }

    public int getClassId() {
        return classId;
    }
    public String getStartTimeDescription() {
        return startTimeDescription;
    }
    public int getDurationMinutes() {
        return durationMinutes;
    }
    public String getEnterUrl() {
        return enterUrl;
    }


}
