/*
 * Runs progress work as named workflows: persisting progress records and writing answers, loading
 * writing status, and syncing progress. Each of these takes a lazily built Flow, sets its tag from
 * FlowConstants, puts its inputs into the flow's data map, and hands the initialised flow to the
 * inherited workflowProvider together with the inherited domainListener. Writing records are read
 * directly through the progress utilities instead. onGraduation ties things together: it persists
 * the bundle's progress items, marks the matching level, unit, lesson and module passed in the
 * in-memory courseware, then posts a graduation event on the bus.
 */
package com.ef.engage.domainlayer.execution.services;

import android.util.Log;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.graduation.ProgressUpdateStatus;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ProgressService extends BaseProvider implements AbstractProgressService {

    // Flow that syncs progress.
    @Inject
    @Named("syncProgressFlow")
    protected Lazy<Flow> syncProgressFlow;

    // Flow that persists a writing record.
    @Inject
    @Named("persistWritingRecordFlow")
    protected Lazy<Flow> persistWritingRecordFlow;

    // Flow that persists progress.
    @Inject
    @Named("persistProgressFlow")
    protected Lazy<Flow> persistProgressFlow;

    // Flow that loads the writing status.
    @Inject
    @Named("writingStatusFlow")
    protected Lazy<Flow> writingStatusFlow;

    // Inject AbstractCoursewareUtilities protocol.
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;

    // Inject courseware object.
    @Inject
    protected Courseware courseware;

    // Inject AbstractProgressUtilities protocol.
    @Inject
    protected AbstractProgressUtilities progressUtilities;

    public ProgressService() {
        // Injection happens in the constructor, so every @Inject field is set once construction
        // finishes.
        DomainProvider
                .getDomainGraph()
                .inject(this);
    }

    /**
     * dagger.Lazy caches its value, so each persistProgressFlow.get() returns the same Flow, and
     * the tag and "progressItems" data set here land on the flow that is initialised and executed.
     * Unlike the status and sync calls, no event is registered for this tag.
     */
    @Override
    public void persistProgress(List<ProgressRecord> progressRecords) {
        // Set flow tag.
        persistProgressFlow.get().setTag(FlowConstants.PERSIST_PROGRESS.getFlowId());

        // Add data for the flow.
        persistProgressFlow.get().getData().put("progressItems", progressRecords);

        // Execute the flow.
        try {
            workflowProvider.execute(persistProgressFlow.get().init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            // Workflow exceptions are only printed, so the caller gets no signal that the flow did
            // not start.
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void persistWritingRecord(int activityId, List<String> answers) {
        // Set flow tag.
        persistWritingRecordFlow.get().setTag(FlowConstants.PERSIST_WRITING_RECORD.getFlowId());

        // Populate data.
        persistWritingRecordFlow.get().getData().put("activityId", activityId);
        // The flow reads its inputs from the "activityId" and "answers" keys, so these names must
        // match what the flow's steps look up.
        persistWritingRecordFlow.get().getData().put("answers", answers);

        // Execute flow.
        try {
            workflowProvider.execute(persistWritingRecordFlow.get().init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously with no flow and returns whatever the progress utilities give back for
     * the ids.
     */
    @Override
    public List<WritingRecord> getWritingRecords(List<Integer> activityIds) {
        // Retrieve the data required for the writing activities.
        return progressUtilities.getWritingRecords(activityIds);
    }

    @Override
    public void loadWritingStatus(List<Integer> activityIds) {
        // Set flow tag.
        writingStatusFlow.get().setTag(FlowConstants.WRITING_STATUS.getFlowId());

        // Add data for the flow.
        writingStatusFlow.get().getData().put("activityIds", activityIds);

        // Execute the flow.
        try {
            // The WritingStatusEvent is registered for the same tag that the flow carries, and the
            // value returned by setEventForTag is what gets passed as the listener.
            workflowProvider.execute(writingStatusFlow.get().init(), domainListener
                    .setEventForTag(FlowConstants.WRITING_STATUS.getFlowId(), new WritingStatusEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncProgress() {
        // Set flow tag.
        syncProgressFlow.get().setTag(FlowConstants.SYNC_PROGRESS.getFlowId());

        // Execute the flow.
        try {
            // This flow takes no input data; only its tag and a SyncProgressEvent registered under
            // that tag are set.
            workflowProvider.execute(syncProgressFlow.get().init(), domainListener
                    .setEventForTag(FlowConstants.SYNC_PROGRESS.getFlowId(), new SyncProgressEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an active level, plus a unit and lesson matching the bundle's ids; a missing level
     * fails the precondition with IllegalStateException, and a missing unit or lesson fails at the
     * next lookup. The module may be absent.
     */
    @Override
    public void updateProgressWithGraduation(GraduationBundle grBundle) {
        // Read the graduation details.
        final int unitId = grBundle.getActiveUnitId();
        final int lessonId = grBundle.getActiveLessonId();
        final int moduleId = grBundle.getActiveModuleId();
        final int moduleScore = grBundle.getActiveModuleScore();
        final ProgressUpdateStatus updateStatus = grBundle.getGraduationStatus();

        // Get active level.
        final Level activeLevel = courseware.getActiveLevel();
        // The active level must exist.
        Preconditions.checkState(activeLevel != null);

        // Get current unit
        final Unit currentUnit = activeLevel.getUnitById(unitId);
        // Get current lesson.
        final Lesson currentLesson = currentUnit.getLessonById(lessonId);
        // Get current module.
        final com.ef.engage.domainlayer.model.Module currentModule = currentLesson.getModuleById(moduleId);

        // Each status falls through to also update the smaller parts.
        switch (updateStatus) {
            // A null status makes this switch throw NullPointerException. Because the cases fall
            // through, UPDATE_UNIT, for example, marks the unit passed, saves the "unit_pass"
            // flag, sets the lesson state to 5 and updates the module, but leaves the level
            // untouched.
            case UPDATE_LEVEL:
                Log.v("AbstractProgress Update", "Passed the level id: " +
                        String.valueOf(activeLevel.getLevelId()) + " .");
                activeLevel.setPassed(true);
            case UPDATE_UNIT:
                Log.v("AbstractProgress Update", "Passed the unit id: " +
                        String.valueOf(unitId) + " .");
                currentUnit.setPassed(true);
                // The flag is stored as the string "true" through the inherited dataProvider, in
                // addition to the in-memory unit change.
                dataProvider.saveSP("unit_pass", String.valueOf(true));
            case UPDATE_LESSON:
                Log.v("AbstractProgress Update", "Passed the lesson id: " +
                        String.valueOf(lessonId) + " .");
                // Passed lesson state.
                currentLesson.setState(5);
            case UPDATE_MODULE:
                // With no module for moduleId, the higher levels reached by the fall-through are
                // still updated; only the module step is skipped.
                if (currentModule != null) {
                    if (!currentModule.isPassed()) {
                        currentModule.setPassed(true);
                    }
                    Log.v("AbstractProgress Update", "Passed the module id: " +
                            String.valueOf(moduleId) + " .");
                    // The score is written even when the module was already passed, so it replaces
                    // any earlier score.
                    currentModule.setScore(moduleScore);
                }
                break;
            // No other status is expected here.
            default:
                // Guava's checkState(false) always throws IllegalStateException, so any status
                // other than the four above stops here.
                Preconditions.checkState(false);
                break;
        }
    }

    private void sendGraduateEvent(GraduationBundle grBundle) {
        // The event is built with the fixed value -100 and carries the whole bundle as its tag, so
        // bus subscribers can read the graduation details from it.
        GraduationEvent grEvent = new GraduationEvent(-100);
        grEvent.setTag(grBundle);
        domainListener.postBusEvent(grEvent);
    }

    /**
     * The order matters: the persist flow is started first, then the courseware is updated
     * synchronously, and only then is the event posted, so subscribers already see the updated
     * in-memory progress.
     */
    @Override
    public void onGraduation(GraduationBundle grBundle) {
        // Persist new progress record.
        persistProgress(grBundle.getProgressItems());

        // Update current courseware.
        updateProgressWithGraduation(grBundle);

        // Post a graduation bus event.
        sendGraduateEvent(grBundle);
    }
}
