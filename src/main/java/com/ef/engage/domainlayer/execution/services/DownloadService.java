/*
 * Starts content downloads as workflow runs and hands every other download query or control
 * straight to the injected download utilities. The constructor fills the injected fields from the
 * domain graph, so the flow provider and the utilities are set once construction ends. Each
 * download call follows the same steps. It takes a flow from the provider, writes the ids into the
 * flow data, tags the flow, initialises it and passes it to the inherited workflow provider. The
 * listener is first set to raise a download event for that tag.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.FlowResult;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import java.util.LinkedHashSet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import unnamed.AppLogger;
import unnamed.DownloadCache;
import unnamed.ProgressCallback;

/**
 * Class performs content download tasks.
 * Also, provides the helper methods to perform download operations.
 *
 */
public class DownloadService extends BaseProvider implements AbstractDownloadService {

	/**
	 * A Provider, not a single flow, so each download call fetches a flow of its own to fill and
	 * run.
	 */
	@Inject @Named("downloadFlow") protected Provider<Flow> downloadFlow;
	@Inject protected AbstractDownloadUtilities downloadUtilities;

	public DownloadService() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void downloadUnitContent(int unitId)	{
		// A unit whose id already has a flow in the workflow provider is skipped, so two calls for
		// unit 7 start one download; downloadModuleContent makes no such check.
		if (!workflowProvider.hasFlow(unitId)) {
			Flow flow = downloadFlow.get();
			// The unit id is the tag that the workflow provider and the listener key on, and it is
			// also stored under "unitId" for the flow.
			flow.setTag(unitId);
			flow.getData().put("unitId", unitId);
			try {
				workflowProvider.execute(flow.init(),
						domainListener.setEventForTag(flow.getTag(), new DownloadEvent()));
			} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
				// A failure is logged and reaches the listener as the unit's failed download event.
				AppLogger.logError(e, "doDownloadingUnitContent failure");
				domainListener.onEventFailed(flow.getTag(), new TaskResult<>().setError(ErrorConstants.FAILED_TO_DOWNLOAD_CONTENT_BATCH));
			}
		}
	}

	@Override
	public void downloadModuleContent(int unitId, int lessonId, int moduleId, FlowResult callback)
	{
		// Module downloads also report through the given callback, and the flow is tagged with the
		// module id, so a module and a unit with equal ids use the same tag value.
		Flow flow = downloadFlow.get();
		flow.setFlowResult(callback);
		flow.getData().put("unitId", unitId);
		flow.getData().put("lessonId", lessonId);
		flow.getData().put("moduleId", moduleId);
		try {
			flow.setTag(moduleId);
			workflowProvider.execute(flow.init(), domainListener.setEventForTag(flow.getTag(), new DownloadEvent()));
		} catch (WorkflowNotInitialisedException e) {
			e.printStackTrace();
			// Either workflow exception is printed and sent to the callback as the batch download
			// error; the listener is not told here.
			callback.onError(ErrorConstants.FAILED_TO_DOWNLOAD_CONTENT_BATCH);
		} catch (WorkflowLifecycleException e) {
			e.printStackTrace();
			callback.onError(ErrorConstants.FAILED_TO_DOWNLOAD_CONTENT_BATCH);
		}
	}

	/**
	 * This and the methods below forward to the download utilities unchanged and add no checks of
	 * their own.
	 */
	@Override
	public int downloadError2DomainError(int errorCode) {
		return downloadUtilities.downloadError2DomainError(errorCode);
	}

	@Override
	public boolean haveAllFilesDownloaded(LinkedHashSet<String> fileIds) {
		return downloadUtilities.haveAllFilesDownloaded(fileIds);
	}

	@Override
	public boolean hasOngoingTask(String fileId) {
		return downloadUtilities.hasOngoingTask(fileId);
	}

	@Override
	public void cancelAllTasks() {
		downloadUtilities.cancelAllTasks();
	}

	@Override
	public void addMonitorForDownloadContent(String lessonId, LinkedHashSet<String> fileIds) {
		downloadUtilities.addMonitorForDownloadContent(lessonId, fileIds);
	}

	@Override
	public void removeMonitorForDownloadContent(String lessonId) {
		downloadUtilities.removeMonitorForDownloadContent(lessonId);
	}

	@Override
	public void registerDownloadListener(ProgressCallback listener) {
		downloadUtilities.registerDownloadListener(listener);
	}

	@Override
	public void deregisterDownloadListener(ProgressCallback listener) {
		downloadUtilities.deregisterDownloadListener(listener);
	}

	@Override
	public DownloadCache getDownloadCache() {
		return downloadUtilities.getDownloadCache();
	}

}
