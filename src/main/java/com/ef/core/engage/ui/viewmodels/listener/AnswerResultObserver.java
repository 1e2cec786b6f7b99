package com.ef.core.engage.ui.viewmodels.listener;

/**
 * Observer notified about answer selection and correctness.
 */
public interface AnswerResultObserver {
    /**
     * Answer selected.
     */
    void onAnswerSelected(int questionIndex, int optionIndex, int listViewIndex);

    /**
     * Function handle idle state.
     */
    void onIdleState();

    /**
     * Reports the index of an answer that is right on its first selection.
     */
    void onAnswerCorrectForFirstTime(int selectIndex);

    /**
     * The flag tells whether every answer was right the first time.
     */
    void onHandleAllAnswerCorrect(boolean correctFirstTime);
}
