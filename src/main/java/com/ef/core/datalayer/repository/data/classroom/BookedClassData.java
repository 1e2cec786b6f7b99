/*
 * Copies the booked-class values of a BookedClass response into a holder that reads them once in
 * the constructor and has no setters.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.BookedClass;

public class BookedClassData {

    private int classId;

    private String startTimeDescription;

    private int durationMinutes;

    private String enterUrl;

    /**
     * The argument must be non-null; ClassroomData only calls this when its DTO has a booked
     * class.
     */
    public BookedClassData(BookedClass bookedClass) {
        this.classId = bookedClass.getClassId();
        this.startTimeDescription = bookedClass.getStartTimeDescription();
        this.durationMinutes = bookedClass.getDurationMinutes();
        this.enterUrl = bookedClass.getEnterUrl();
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
