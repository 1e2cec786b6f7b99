package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.BookedClassData;

/**
 * Copies the booked class fields once at construction and keeps a reference back to its owning
 * Classroom.
 */
public class Classroom$BookedClass {
    final Classroom classroom;
    private int classId;
    private String startTimeDescription;
    private int durationMinutes;
    private String enterUrl;

    /**
     * The data must not be null, since every field is read from it straight away.
     */
    public Classroom$BookedClass(Classroom classroom, BookedClassData bookedClassData) {
        this.classroom = classroom;
        classId = bookedClassData.getClassId();
        startTimeDescription = bookedClassData.getStartTimeDescription();
        durationMinutes = bookedClassData.getDurationMinutes();
        enterUrl = bookedClassData.getEnterUrl();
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
