/*
 * Question views take a view model and report whether finished or failed.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.ui.viewmodels.QuestionViewModel;

public interface QuestionInterface {

    void setQuestion(QuestionViewModel question);

    boolean isQuestionFinished();

    boolean isQuestionFailed();

}
