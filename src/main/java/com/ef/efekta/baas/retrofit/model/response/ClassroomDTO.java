/*
 * Describes one classroom entry, combining nested countdown, booked-class, topic, unit and
 * feedback objects with strings for teacher, type, status and booking link and ints for index and
 * item id. Every field is private and read through a getter, with no setters, so values arrive by
 * direct field filling. Any nested object left unfilled reads as null, and any int reads as zero.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ClassroomDTO {

    /**
     * Callers should check these nested references for null before reading from them, since
     * nothing here gives them defaults.
     */
    private Countdown countdown;
    private BookedClass bookedClass;
    private String teacher;
    private int index;
    private String type;
    private Topic topic;
    private String status;
    private Unit unit;
    private Feedback feedback;

    private String bookLink;
    private int itemId;

    public ClassroomDTO() {
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getStatus() {
        return status;
    }

    public Unit getUnit() {
        return unit;
    }

    public String getBookLink() {
        return bookLink;
    }

    public int getItemId() {
        return itemId;
    }

    public BookedClass getBookedClass() {
        return bookedClass;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public String getTeacher() {
        return teacher;
    }
}
