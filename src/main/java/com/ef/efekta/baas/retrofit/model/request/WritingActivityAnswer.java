/*
 * Wraps the answers of one writing activity in the nested prompt shape; instances come only from
 * from(), since the constructor is private.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers given to one writing activity, sent as {activityId, prompts:[{answers:[...]}]}.
 */
public class WritingActivityAnswer {

    private int activityId;
    private List<Prompt> prompts;

    private WritingActivityAnswer(int activityId, List<Prompt> prompts) {
        this.activityId = activityId;
        this.prompts = prompts;
    }

    /**
     * Puts all answers, in order, into a single prompt.
     */
    public static WritingActivityAnswer from(int activityId, List<String> answers) {
        // The list is mutable and always holds exactly one prompt, so answers ["a","b"] become
        // prompts [{answers:["a","b"]}].
        List<Prompt> prompts = new ArrayList<>();
        prompts.add(new Prompt(answers));
        return new WritingActivityAnswer(activityId, prompts);
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * The answers to one prompt; the same shape is read back from the writing status service.
     */
    public static class Prompt {
        private List<String> answers;

        public Prompt(List<String> answers) {
            // The answer list is kept by reference, so later changes the caller makes to it show
            // up in this prompt.
            this.answers = answers;
        }

        public List<String> getAnswers() {
            return answers;
        }
    }
}
