/*
 * Starts courseware workflows and answers questions about levels. changeLevel, loadLevel and
 * syncClassrooms each fetch a lazily created Flow, put their argument into its data map and tag it
 * with a FlowConstants id. They then pass the initialised flow to the inherited workflow provider
 * along with the inherited domain listener. The other methods pass calls through to the data
 * provider or the courseware utilities, or compare the active level with the user's enrolled
 * level. The domain graph fills every injected field inside the constructor.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.SyncClassroomsEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CoursewareService extends BaseProvider implements AbstractCoursewareService {
    @Inject
    protected Courseware courseware;

    @Inject
    protected User user;

    /**
     * A Dagger Lazy returns the same Flow on every get, so one Flow object, with its data map, is
     * reused by every loadLevel call on this service.
     */
    @Inject
    @Named("loadLevelFlow")
    protected Lazy<Flow> loadLevelFlow;

    @Inject
    @Named("levelChangeFlow")
    protected Lazy<Flow> changeLevelFlow;

    @Inject
    @Named("syncClassroomsFlow")
    protected Lazy<Flow> synClassroomsFlow;

    @Inject
    protected CoursewareUtilities coursewareUtilities;

    public CoursewareService() {
        // DomainProvider's graph must exist before any CoursewareService is constructed.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void changeLevel(int levelId) {
        // Each changeLevelFlow.get() returns the same Flow, so the level id, tag and init all act
        // on one object; a later call overwrites "levelId".
        changeLevelFlow.get().getData().put("levelId", levelId);
        changeLevelFlow.get().setTag(FlowConstants.CHANGE_LEVEL.getFlowId());

        try {
            // Failures to initialise or run the flow are only printed; the method returns normally
            // and the caller gets no signal.
            workflowProvider.execute(changeLevelFlow.get().init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLevel(int levelId) {
        Flow loadLevel = loadLevelFlow.get();
        loadLevel.getData().put("levelId", levelId);
        loadLevel.setTag(FlowConstants.LOAD_COURSE.getFlowId());

        try {
            workflowProvider.execute(loadLevel.init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isVersionSupported(String version) {
        // The version string is passed as it is; the result is exactly what CoursewareUtilities
        // reports.
        return coursewareUtilities.checkVersionCompatibility(version);
    }

    @Override
    public boolean updateInternalActivityForModule(int moduleId, List<Integer> internalActivityIds) {
        // Returns whatever the data provider reports for replacing the module's activity list.
        return dataProvider.updateActivitiesInModule(moduleId, internalActivityIds);
    }

    @Override
    public void enableContentPreview(boolean value) {
        dataProvider.enableContentPreview(value);
    }

    @Override
    public boolean isInReviewMode() {
        Level displayedLevel = courseware.getActiveLevel();
        EnrollableLevel currentEnrollableLevel = user.getCurrentEnrolledLevel();

        // True only when both levels exist and their ids differ: active level 5 with enrolled
        // level 3 gives true, 3 and 3 gives false, and a missing level on either side gives false.
        return displayedLevel != null && currentEnrollableLevel != null && currentEnrollableLevel.getLevelId() != displayedLevel.getLevelId();
    }

    @Override
    public void syncClassrooms(String[] moduleStatus) {
        Flow syncClassroom = synClassroomsFlow.get();
        // The module status array is stored under the "type" key of the flow data, replacing the
        // value from any earlier call on the same Flow.
        syncClassroom.getData().put("type", moduleStatus);
        syncClassroom.setTag(FlowConstants.SYNC_CLASSROOMS.getFlowId());

        try {
            // The SyncClassroomsEvent is registered on the listener under the sync-classrooms tag,
            // and the value setEventForTag returns is what the workflow provider receives as its
            // listener.
            workflowProvider.execute(syncClassroom.init(), domainListener.setEventForTag(FlowConstants.SYNC_CLASSROOMS.getFlowId(), new SyncClassroomsEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
