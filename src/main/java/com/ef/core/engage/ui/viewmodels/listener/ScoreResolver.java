/*
 * Receives a running activity score and a question progress count.
 */
package com.ef.core.engage.ui.viewmodels.listener;

public interface ScoreResolver {
    void updateActivityScore(int score);

    void updateQuestionProgress(int progress);
}
