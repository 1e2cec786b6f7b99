package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.ClassroomData;

/**
 * Built from a ClassroomData snapshot; the unit and topic are always built, while booked class,
 * countdown and feedback are built only when present.
 */
public class Classroom {

    private Classroom$Unit unit;
    private String type;
    private int index;
    private Classroom$Topic topic;
    private String status;
    private String bookLink;
    private String teacher;
    private int itemId;
    private Classroom$BookedClass bookedClass;
    private Classroom$Countdown countdown;
    private Classroom$Feedback feedback;

    public Classroom(ClassroomData classroomData) {
        // The unit and topic are wrapped without a null check, so ClassroomData must supply both
        // or construction fails.
        unit = new Classroom$Unit(this, classroomData.getUnit());
        type = classroomData.getType();
        index = classroomData.getIndex();
        topic = new Classroom$Topic(this, classroomData.getTopicData());
        status = classroomData.getStatus();
        bookLink = classroomData.getBookLink();
        teacher = classroomData.getTeacher();
        itemId = classroomData.getItemId();
        // The booked class, countdown and feedback stay null when the data lacks them, so callers
        // must check their getters before use.
        if (classroomData.getBookedClass() != null) {
            bookedClass = new Classroom$BookedClass(this, classroomData.getBookedClass());
        }
        if (classroomData.getCountdown() != null) {
            countdown = new Classroom$Countdown(this, classroomData.getCountdown());
        }
        if (classroomData.getFeedback() != null) {
            feedback = new Classroom$Feedback(this, classroomData.getFeedback());
        }
    }

    public Classroom$Unit getUnit() {
        return unit;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public Classroom$Topic getTopic() {
        return topic;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is the only field that can change after construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookLink() {
        return bookLink;
    }

    public int getItemId() {
        return itemId;
    }

    public Classroom$BookedClass getBookedClass() {
        return bookedClass;
    }

    public Classroom$Countdown getCountdown() {
        return countdown;
    }

    public Classroom$Feedback getFeedback() {
        return feedback;
    }

    public String getTeacher() {
        return teacher;
    }

}
