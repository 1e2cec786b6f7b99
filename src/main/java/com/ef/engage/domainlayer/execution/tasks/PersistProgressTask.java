/*
 * Converts the ProgressRecord list passed as init data into ProgressRequestData objects, hands
 * them to progressUtilities in one call and reports success. Each record is logged by id, and a
 * final line is logged once the list has been passed on.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PersistProgressTask extends Task {

    @Inject
    protected AbstractProgressUtilities progressUtilities;

    public PersistProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The init data must be a List of ProgressRecord; a null value makes the loop throw.
        final List<ProgressRecord> progressRecords =
                (List<ProgressRecord>) getInitData();
        final List<ProgressRequestData> progressDataList = new ArrayList<>();

        for (final ProgressRecord record : progressRecords) {
            // Copies id, score, start and finish timestamps and state in that order into the
            // request object.
            ProgressRequestData data = new ProgressRequestData(record.getId(), record.getScore(), record.getStartedTimestamp(), record.getFinishedTimestamp(), record.getState());
            progressDataList.add(data);
            Log.v("Graduate>>>", "Save the progress of the id " + record.getId());
        }

        // An empty record list still calls persistProgresses, with an empty list.
        progressUtilities.persistProgresses(progressDataList);

        Log.v("Graduate>>>", "The progress has been saved.");

        // No result from persistProgresses is checked, so success is reported whenever the call
        // returns without throwing.
        listener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
