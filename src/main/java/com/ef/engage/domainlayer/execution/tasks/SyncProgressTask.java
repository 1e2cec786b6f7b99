/*
 * Downloads progress for the courseware's active level, loads it into the domain model, and
 * reports the locally passed lessons that the server's response does not list. execute builds a
 * level filter, then indexes the response's lesson states by lesson id and module scores by module
 * id. It compares the local passed lessons against that index, deletes the local records and hands
 * a ProgressBundle to initDomainProviderModel. The lesson ids missing from the response become the
 * task result's data. A ServiceException is turned into a task error code.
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
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class SyncProgressTask extends Task {


    @Inject
    protected Courseware courseware;
    @Inject
    protected User user;
    @Inject
    protected AbstractProgressUtilities progressUtilities;

    public SyncProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        List<Integer> levelIds = new ArrayList<Integer>();
        Map<Integer, Integer> moduleLessonIdScores = new HashMap<Integer, Integer>();
        Map<Integer, Integer> lessonIdAttemp = new HashMap<Integer, Integer>();
        ProgressFilter progressFilter = new ProgressFilter();
        progressFilter.setLevelId(courseware.getActiveLevelId());
        try {
            ProgressResponseData progressResponseData = progressUtilities.syncProgress(progressFilter, 0L);

            if (progressResponseData !=null) {
                for (LessonProgress lessonProgress : progressResponseData.getLessons()) {
                    // Keyed by lesson id with the lesson state as value; if a lesson id repeats,
                    // the later entry wins.
                    lessonIdAttemp.put(lessonProgress.getLessonId(), lessonProgress.getLessonState());
                }

                for (ModuleProgress moduleProgress : progressResponseData.getModuleProgresses()) {
                    moduleLessonIdScores.put(moduleProgress.getModuleId(), moduleProgress.getScore());
                }

                // The level id goes into the bundle only when the unit counts match. For example,
                // 4 unit ids on the active level and 4 units in the response give a list holding
                // the active level id, while 3 units give an empty list.
                if (courseware.getActiveLevel().getUnitIds().size() == progressResponseData.getUnits().size()) {
                    levelIds.add(courseware.getActiveLevelId());
                }
                // Locally passed lessons the server does not know about yet
                List<Integer> codes = new ArrayList<Integer>();
                List<Integer> passedLessons = progressUtilities.retrieveLocalPassedLessons(courseware.getActiveLevelId());
                // Example: local passed lessons [10, 11] and a response listing lesson 10 give
                // codes [11].
                for (Integer pl : passedLessons
                        ) {
                    int lessonId = pl;
                    if (lessonIdAttemp.containsKey(lessonId)) {
                        continue;
                    } else {
                        codes.add(lessonId);
                    }
                }
                // The level's local passed lessons are deleted once read, whether or not the
                // response listed them, so a later run does not report them again.
                progressUtilities.deleteLocalPassedLessons(courseware.getActiveLevelId());
                ProgressBundle progressBundle = new ProgressBundle(levelIds, progressResponseData.getUnits(),
                        lessonIdAttemp, moduleLessonIdScores);

                progressUtilities.initDomainProviderModel(progressBundle);

                TaskResult result = getTaskResult();
                result.setData(codes);
                listener.onTaskExecutedSuccessfully(result);

                // Runs only after the domain model was initialised and the listener was notified,
                // so both have used the bundle before its collections are emptied.
                progressBundle.getUnitIds().clear();
                progressBundle.getLessonIds().clear();
                progressBundle.getModuleIdScores().clear();
                progressBundle.getLevelIds().clear();
            } else {
                // A null response is reported with 20017, the same code as an unrecognised service
                // error.
                listener.onTaskExecutionFailed(getTaskResult().setError(20017));
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            int errorCode = e.getCode();
            // Service codes map as follows: 403 becomes 10002, -20 becomes 20018, 400 and 500
            // become 20020, -112 becomes 20019, and anything else becomes 20017.
            if (errorCode == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(10002));
            } else if (errorCode == -20) {
                listener.onTaskExecutionFailed(getTaskResult().setError(20018));
            } else if (errorCode == 400 || errorCode == 500) {
                listener.onTaskExecutionFailed(getTaskResult().setError(20020));
            } else if (errorCode == -112) {
                listener.onTaskExecutionFailed(getTaskResult().setError(20019));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(20017));
            }

        }


    }
}
