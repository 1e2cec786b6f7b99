/*
 * Flow run asynchronously that loads activities and then downloads content. init adds the two
 * tasks in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Class DownloadFlow.
 */
public class DownloadFlow extends Flow {

    /** The load activities. */
    @Inject
    @Named("loadActivities")
    Task loadActivities;

    /** The download. */
    @Inject
    @Named("downloadTask")
    Task download;

    /**
     * Instantiates a new download flow.
     */
    public DownloadFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        // Unlike the other flows, this one hands on the whole data object rather than one keyed
        // entry. The download task gets no data and is only tagged and added.
        loadActivities.initWithData(getData());
        loadActivities.setTag(TaskConstants.LOAD_ACTIVITIES_TASK.getTaskId());
        addTask(loadActivities);

        download.setTag(TaskConstants.DOWNLOAD_CONTENT_TASK.getTaskId());
        addTask(download);
        return this;
    }

}
