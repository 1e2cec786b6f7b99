/*
 * Read-only model of a writing submission and its grading: identifiers, topic, titles, status, the
 * answered prompts and the teacher's overview, all exposed through getters. getAnswers is the one
 * derived view, combining the answers held by every prompt.
 */
package com.ef.efekta.baas.retrofit.model.writing;

import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer.Prompt;

import java.util.LinkedList;
import java.util.List;

public class Feedback {
    private int itemId;
    private int feedbackId;

    private Topic topic;
    private long lastModifiedTime;
    private String mainTitle;
    private String subTitle;
    private boolean fromMobile;
    private boolean allowSubmit;
    private Status status;
    private List<Prompt> prompts;
    private Overview overview;
    private String teacher;

    /**
     * Builds a new list on each call by appending each prompt's answers in prompt order, so
     * prompts holding [a] and [b, c] give [a, b, c]; with no prompts the result is an empty list
     * rather than null.
     */
    public List<String> getAnswers() {
        List<String> answers = new LinkedList<>();
        if (prompts != null) {
            for (Prompt prompt : prompts) {
                answers.addAll(prompt.getAnswers());
            }
        }
        return answers;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getItemId() {
        return itemId;
    }

    public Topic getTopic() {
        return topic;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isFromMobile() {
        return fromMobile;
    }

    public boolean isAllowSubmit() {
        return allowSubmit;
    }

    public Status getStatus() {
        return status;
    }

    public List<Prompt> getPrompts() {
        return prompts;
    }

    public Overview getOverview() {
        return overview;
    }

    public String getTeacher() {
        return teacher;
    }
}
