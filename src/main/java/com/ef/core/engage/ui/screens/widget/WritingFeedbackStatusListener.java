/*
 * Callback contract that delivers an answer status either from cached data, with feedback strings
 * and a re-register flag, or from a submission.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.ui.viewmodels.AnswerStatus;

import java.util.List;

public interface WritingFeedbackStatusListener {
    void updateByCachedData(boolean needReregister, AnswerStatus answerStatus, List<String> feedbacks);
    void updateBySubmittedResult(AnswerStatus answerStatus);
}
