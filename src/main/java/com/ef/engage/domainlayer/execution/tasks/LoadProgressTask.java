/*
 * Loads the learner's progress for the courseware's active level and hands it to progressUtilities
 * as a ProgressBundle. execute builds a filter on the active level id and calls loadProgress. It
 * turns lesson and module progress into id-keyed maps and marks the level when the unit counts
 * match. It stores the bundle, reports success to the listener and then empties the bundle's
 * collections. A null response is reported as a failure with code 20006.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.ProgressFilter;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoadProgressTask extends Task {

    @Inject
    protected User user;

    @Inject
    protected Courseware courseware;

    @Inject
    protected AbstractProgressUtilities progressUtilities;

    /**
     * Injects its own fields from DomainProvider's graph at construction, so a task made with
     * plain new is ready to execute.
     */
    public LoadProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        final List<Integer> levels = new ArrayList<>();
        // Both maps are keyed by id, so if the response lists the same lesson or module id twice,
        // the later entry wins.
        final Map<Integer, Integer> lessonStates = new HashMap<>();
        final Map<Integer, Integer> moduleProgressStates = new HashMap<>();
        final ProgressFilter progressFilter = new ProgressFilter();
        // Only the level id is set on the filter, so the response covers just the active level.
        progressFilter.setLevelId(courseware.getActiveLevel().getLevelId());

        ProgressResponseData result = progressUtilities.loadProgress(progressFilter);

        if (result != null ) {
            for (LessonProgress lesson : result.getLessons()) {
                lessonStates.put(lesson.getLessonId(), lesson.getLessonState());
            }

            for (ModuleProgress module : result.getModuleProgresses()) {
                moduleProgressStates.put(module.getModuleId(), module.getScore());
            }
            // The active level counts as complete when every one of its units has progress
            if (courseware.getActiveLevel().getUnitIds().size() == result.getUnits().size()) {
                levels.add(courseware.getActiveLevelId());
            }
            // Store the user progress in the utility.
            ProgressBundle progressBundle = new ProgressBundle(levels, result.getUnits(),
                    lessonStates, moduleProgressStates);

            // The bundle is handed over before the listener is told of success.
            progressUtilities.initDomainProviderModel(progressBundle);

            listener.onTaskExecutedSuccessfully(getTaskResult());

            // The collections are emptied only after the success callback has returned, so the
            // callback still sees them filled.
            progressBundle.getUnitIds().clear();
            progressBundle.getLessonIds().clear();
            progressBundle.getModuleIdScores().clear();
            progressBundle.getLevelIds().clear();
        } else {
            // A null response stores nothing and fails the task with error code 20006.
            listener.onTaskExecutionFailed(getTaskResult().setError(20006));
        }
    }
}
