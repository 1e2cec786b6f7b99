/*
 * Declares progress persistence and server sync. Lists of ProgressRequestData are persisted
 * locally and later submitted, while syncProgress and loadProgress return ProgressResponseData
 * selected by a ProgressFilter, with the sync also taking a version number. It also stores and
 * loads writing records per lesson, keeps locally passed lessons per unit, and seeds the domain
 * model from a ProgressBundle.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.ProgressFilter;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.graduation.ProgressBundle;

import java.util.List;

import unnamed.ServiceException;

public interface AbstractProgressUtilities {
    void persistProgresses(List<ProgressRequestData> progresses);
    void initDomainProviderModel(ProgressBundle bundleProgress);
    void addWritingRecord(int lessonId, List<String> writingContent);
    List<WritingRecord> getWritingRecords(List<Integer> writingIds);
    List<Integer> retrieveLocalPassedLessons(int unitId);
    void submitProgress() throws ServiceException;
    /**
     * Only this and submitProgress declare ServiceException; the load variant reads with the same
     * filter but without the version argument.
     */
    ProgressResponseData syncProgress(ProgressFilter filter, long version) throws ServiceException;
    DataLoadedResult<List<WritingRecord>> loadWritingStatus(List<Integer> idList);
    ProgressResponseData loadProgress(ProgressFilter filter);
    void deleteLocalPassedLessons(int unitId);
}
