package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

/**
 * ScoreEngine calls these synchronously after each accepted change and passes its own record, not
 * a copy.
 */
public interface ScoreUpdateListener {

    /**
     * Called when the score for the particular module has been updated
     *
     * @param scoreRecord object containing the latest module-level score summary
     */
    void onModuleScoreUpdated(ScoreRecord scoreRecord);

    /**
     * Called when the progress has been updated for the particular module
     *
     * @param scoreRecord object containing the latest module-level score summary
     */
    void onModuleProgressUpdated(ScoreRecord scoreRecord);
}
