package com.ef.core.engage.ui.viewmodels.listener;

import java.util.List;

/**
 * Checks user inputs by gap position against the correct answers.
 */
public interface AnswerCorrectionChecker {
    /**
     * Detect the answer is correct or not.
     */
    boolean isAnswerCorrect(int index, String input);

    /**
     * Detect all answer correct whether stand for the given inputs.
     */
    boolean allAnswerCorrect(List<String> inputs);

    /**
     * Retrieve the correct answers.
     */
    int retrieveCorrectAnswers(List<String> inputs);
}
