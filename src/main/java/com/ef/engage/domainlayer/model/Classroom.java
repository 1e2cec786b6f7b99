/*
 * Builds a classroom view from a ClassroomData record. The constructor copies the scalar fields
 * and wraps the nested unit, topic, booked-class, countdown and feedback data in nested objects,
 * each holding a reference back to the owning Classroom. Only status can change after
 * construction. Unit and topic are always built, while the other three are built only when their
 * data is present, so callers must null-check getBookedClass, getCountdown and getFeedback.
 * PrivateClassStatus lists named status values with their lowercase string forms.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.BookedClassData;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.classroom.CountdownData;
import com.ef.core.datalayer.repository.data.classroom.FeedbackData;
import com.ef.core.datalayer.repository.data.classroom.TopicData;
import com.ef.core.datalayer.repository.data.classroom.UnitData;

public class Classroom {

    private Unit unit;
    private String type;
    private int index;
    private Topic topic;
    private String status;
    private String bookLink;
    private String teacher;
    private int itemId;
    private BookedClass bookedClass;
    private Countdown countdown;
    private Feedback feedback;

    /**
     * The unit and topic data are read without null checks inside their constructors, so if
     * getUnit or getTopicData returns null this constructor throws a NullPointerException.
     */
    public Classroom(ClassroomData classroomData) {
        unit = new Unit(this, classroomData.getUnit());
        type = classroomData.getType();
        index = classroomData.getIndex();
        topic = new Topic(this, classroomData.getTopicData());
        status = classroomData.getStatus();
        bookLink = classroomData.getBookLink();
        teacher = classroomData.getTeacher();
        itemId = classroomData.getItemId();
        // When the data has no booked class, countdown or feedback, the matching field stays null
        // rather than holding an empty object.
        if (classroomData.getBookedClass() != null) {
            bookedClass = new BookedClass(this, classroomData.getBookedClass());
        }
        if (classroomData.getCountdown() != null) {
            countdown = new Countdown(this, classroomData.getCountdown());
        }
        if (classroomData.getFeedback() != null) {
            feedback = new Feedback(this, classroomData.getFeedback());
        }
    }

    public Unit getUnit() {
        return unit;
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

    /**
     * The only mutator; it stores the string as given, without matching it against
     * PrivateClassStatus.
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

    /**
     * Each nested class takes the owning Classroom in its constructor and keeps it in a
     * package-visible final field, so any part can be traced back to its classroom.
     */
    public static class Unit {
        final Classroom classroom;
        private int unitId;

        public Unit(Classroom classroom, UnitData unitData) {
            this.classroom = classroom;
            unitId = unitData.getUnitId();
        }

        public int getUnitId() {
            return unitId;
        }


    }

    public static class Topic {
        final Classroom classroom;
        private int topicId;
        private String title;
        private String imageUrl;
        private String topicDescription;

        public Topic(Classroom classroom, TopicData topicData) {
            this.classroom = classroom;
            topicId = topicData.getTopicId();
            title = topicData.getTitle();
            imageUrl = topicData.getImageUrl();
            topicDescription = topicData.getTopicDescription();
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTopicDescription() {
            return topicDescription;
        }

    }

    public static class BookedClass {
        final Classroom classroom;
        private int classId;
        /**
         * The start time is kept as descriptive text, not a time value, so no time arithmetic can
         * be done on it here.
         */
        private String startTimeDescription;
        private int durationMinutes;
        private String enterUrl;

        public BookedClass(Classroom classroom, BookedClassData bookedClassData) {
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

    public static class Countdown {
        final Classroom classroom;
        private boolean isClassStarted;
        /**
         * Seconds left to enter are a whole int, while seconds until the start are a float,
         * following the types CountdownData returns.
         */
        private int secondsLeftEnter;
        private float secondsLeftForStart;

        public Countdown(Classroom classroom, CountdownData countdownData) {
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

    public static class Feedback {
        final Classroom classroom;
        private int feedbackId;
        private String feedback;
        private int score;

        public Feedback(Classroom classroom, FeedbackData feedbackData) {
            this.classroom = classroom;
            feedback = feedbackData.getFeedback();
            feedbackId = feedbackData.getFeedbackId();
            score = feedbackData.getScore();
        }

        public int getFeedbackId() {
            return feedbackId;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getScore() {
            return score;
        }


    }

    /**
     * Each constant carries its string form, e.g. BOOKED.getStatusString() returns "booked". No
     * lookup from a string back to a constant is defined here.
     */
    public enum PrivateClassStatus {

        NO_ACCESS("noaccess"),
        NEVER_TAKE("nevertake"),
        BOOKED("booked"),
        PENDING("pending"),
        DROPOUT("dropout"),
        ATTENDED("attended");

        String status;

        PrivateClassStatus(String status) {
            this.status = status;
        }

        public String getStatusString() {
            return status;
        }
    }
}
