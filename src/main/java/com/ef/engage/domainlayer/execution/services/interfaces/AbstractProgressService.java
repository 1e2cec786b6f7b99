/*
 * Declares progress operations: syncing progress, loading and reading writing records for
 * graduated internal activity ids, and persisting progress and writing records. Because it extends
 * GraduationUpdateListener, every implementation also receives graduation updates, and
 * updateProgressWithGraduation applies a GraduationBundle to progress.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.graduation.interfaces.GraduationUpdateListener;

import java.util.List;

public interface AbstractProgressService extends GraduationUpdateListener {

    void syncProgress();

    void loadWritingStatus(List<Integer> graduatedInternalActivities);

    void persistProgress(List<ProgressRecord> progressRecords);

    /**
     * Stores a writing record for one internal activity id together with its list of string
     * entries.
     */
    void persistWritingRecord(int internalActivity, List<String> eventDuques);

    List<WritingRecord> getWritingRecords(List<Integer> graduatedInternalActivities);

    void updateProgressWithGraduation(GraduationBundle graduationBundle);

}
