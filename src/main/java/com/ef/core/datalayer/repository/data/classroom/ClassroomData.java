/*
 * Turns one ClassroomDTO into a data-layer object by copying its scalar fields and wrapping each
 * nested response in its own holder: UnitData, TopicData, BookedClassData, CountdownData and
 * FeedbackData. All copying happens once in the constructor, and nothing can be set afterwards.
 * Unit and topic are always wrapped, while the booked class, countdown and feedback are wrapped
 * only when present.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;

public class ClassroomData {

    private UnitData unit;

    private String type;

    private int index;

    private TopicData topicData;

    private String status;

    private String bookLink;

    private String teacher;

    private int itemId;

    private BookedClassData bookedClass;

    private CountdownData countdown;

    private FeedbackData feedback;

    public ClassroomData(ClassroomDTO classroomDTO) {

        // Unit and topic are wrapped without a null check, and their constructors dereference the
        // argument, so a DTO lacking either makes this constructor throw.
        unit = new UnitData(classroomDTO.getUnit());
        type = classroomDTO.getType();
        index = classroomDTO.getIndex();
        topicData = new TopicData(classroomDTO.getTopic());
        status = classroomDTO.getStatus();
        bookLink = classroomDTO.getBookLink();
        teacher = classroomDTO.getTeacher();
        itemId = classroomDTO.getItemId();

        // Optional parts stay null when absent, so getBookedClass, getCountdown and getFeedback
        // can return null and callers must check.
        if (classroomDTO.getBookedClass() != null) {
            bookedClass = new BookedClassData(classroomDTO.getBookedClass());
        }

        if (classroomDTO.getCountdown() != null) {
            countdown = new CountdownData(classroomDTO.getCountdown());
        }

        if (classroomDTO.getFeedback() != null) {
            feedback = new FeedbackData(classroomDTO.getFeedback());
        }
    }

    public UnitData getUnit() {
        return unit;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public TopicData getTopicData() {
        return topicData;
    }

    public String getStatus() {
        return status;
    }

    public String getBookLink() {
        return bookLink;
    }

    public int getItemId() {
        return itemId;
    }

    public BookedClassData getBookedClass() {
        return bookedClass;
    }

    public CountdownData getCountdown() {
        return countdown;
    }

    public FeedbackData getFeedback() {
        return feedback;
    }

    public String getTeacher() {
        return teacher;
    }
}
