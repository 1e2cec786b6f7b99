/*
 * Callback for a question that was skipped or finished, with a third-attempt flag.
 */
package com.ef.core.engage.ui.screens.fragment;

public interface QuestionFinishListener {
    void onQuestionSkip();

    void onQuestionFinished(boolean is3rdAttempted);
}
