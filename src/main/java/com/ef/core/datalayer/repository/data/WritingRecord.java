/*
 * Tracks one student's written work for an activity: the answers, teacher feedback and submission
 * status. A new record starts with the status NotSubmitted. Once feedback is attached, its answers
 * take precedence over the locally stored ones, both in getAnswers and in hasAnswer. isPending
 * treats both not-yet-submitted and waiting records as still open.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores written work from student: answer, feedback, current status...
 *
 */
public class WritingRecord {

    private int activityId;
    private List<String> answers;
    private Feedback feedback;
    private Status status;

    public WritingRecord(int activityId, List<String> answers) {
        // Rejects a null list at construction so that getAnswers returns a list while no feedback
        // is set.
        Preconditions.checkNotNull(answers);
        this.activityId = activityId;
        this.answers = answers;
        // Every new record begins unsubmitted, so isPending is true until the status changes.
        this.status = Status.NotSubmitted;
    }

    public WritingRecord(int activityId) {
        // Starts with an empty mutable list, so hasAnswer is false until answers are set or
        // feedback arrives.
        this(activityId, new ArrayList<String>());
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public int getActivityId() {
        return activityId;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Goes through getAnswers, so when feedback is present its answers decide the result, not the
     * local list.
     */
    public boolean hasAnswer() {
        return getAnswers().size() > 0;
    }

    /**
     * Retrieves written answers.
     *
     * @return the feedback's answers if there is feedback, else the stored answers
     */
    public List<String> getAnswers() {
        return feedback != null ? feedback.getAnswers() : answers;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    /**
     * The id is the activity id in decimal text, e.g. 42 becomes "42".
     */
    public String getId() {
        return String.valueOf(activityId);
    }

    /**
     * A null status, possible through setStatus(null), counts as not pending.
     */
    public boolean isPending() {
        return status != null &&
                (status.equals(Status.Waiting) || status.equals(Status.NotSubmitted));
    }
}
