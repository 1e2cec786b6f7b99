/*
 * Callback ScoreEngine invokes with a module's record when that module completes.
 */
package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

public interface ProgressUpdateListener {
    void onModuleCompletion(ScoreRecord scoreRecord, boolean shouldforceCompleteProgress);
}
