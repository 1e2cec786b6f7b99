/*
 * Loads a level by id and then its blurbs in the user's current language, reporting success or a
 * mapped error code to the listener. Sometimes the level loads but its blurbs fail for a reason
 * other than a 403 result, while a level other than the currently enrolled one was requested. In
 * that case rollback reloads the enrolled level, its blurbs and its progress before the failure is
 * reported.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.ProgressFilter;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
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

public class LoadLevelTask extends Task
{
	@Inject
	protected AbstractProgressUtilities progressUtilities;
	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject
    protected User user;
	@Inject
	protected Courseware courseware;

    public LoadLevelTask() {
        DomainProvider.getDomainGraph().inject(this);
    }


	// Reloads the currently enrolled level, its blurbs and its progress
	protected void rollback()
	{
		// The return values of loadLevelbyId and initLevelBlurbs are not checked, so rollback
		// continues to the progress step even if these reloads fail.
		coursewareUtilities.loadLevelbyId(user.getCurrentEnrolledLevel().getLevelId());
        localizationUtilities.initLevelBlurbs(user.getCurrentLanguage());
		List<Integer> levelIds = new ArrayList<Integer>();
		Map<Integer,Integer> lessonIdStates = new HashMap<Integer, Integer>();
		Map<Integer,Integer> moduleIdScores = new HashMap<Integer, Integer>();
		ProgressFilter filter = new ProgressFilter();
		filter.setLevelId(user.getCurrentEnrolledLevel().getLevelId());
		ProgressResponseData progressResponseData = progressUtilities.loadProgress(filter);
		// If there is no progress response, nothing is built or pushed to the domain model.
		if(progressResponseData!=null)
		{
			List<LessonProgress> lessonsProgresses = progressResponseData.getLessons();
			// Lesson states and module scores are keyed by id; if an id repeats, the last entry's
			// value is kept.
			for(LessonProgress lessonProgress:lessonsProgresses)
				lessonIdStates.put(lessonProgress.getLessonId(), lessonProgress.getLessonState());
			List<ModuleProgress> moduleProgresses = progressResponseData.getModuleProgresses();
			for(ModuleProgress moduleProgress:moduleProgresses)
				moduleIdScores.put(moduleProgress.getModuleId(), moduleProgress.getScore());
			int size = courseware.getActiveLevel().getUnitIds().size();
			int unitScores = progressResponseData.getUnits().size();
			// The active level id is listed only when the count of unit progress entries equals
			// the active level's unit count. For example, 5 unit ids and 5 unit entries add it,
			// while 5 and 4 leave levelIds empty.
			if(size==unitScores)
				levelIds.add(courseware.getActiveLevelId());
			ProgressBundle levelProgressModel = new ProgressBundle(levelIds,
					progressResponseData.getUnits(), lessonIdStates, moduleIdScores);
			progressUtilities.initDomainProviderModel(levelProgressModel);
			// The bundle's collections are emptied only after initDomainProviderModel has consumed
			// it.
			levelProgressModel.getUnitIds().clear();
			levelProgressModel.getLessonIds().clear();
			levelProgressModel.getModuleIdScores().clear();
			levelProgressModel.getLevelIds().clear();
		}
	}

	@Override
	public void execute(TaskExecutionListener listener)
	{
		Preconditions.checkArgument(listener != null);
		// Missing init data becomes -1; that value is passed to loadLevelbyId and is excluded by
		// the rollback check below.
		Integer dataInit = (Integer)getInitData();
		if (dataInit == null)
			dataInit = -1;

		DataLoadedResult loadLevelbyId = this.coursewareUtilities.loadLevelbyId(dataInit);
		if (loadLevelbyId.isSuccessful())
		{
            // Unit state is initialized for the courseware's active level id after the load, not
            // for dataInit.
            enrollmentUtilities.initLevelUnitState(courseware.getActiveLevelId());
            this.localizationUtilities.resetLevelBlurbs();
			DataLoadedResult initLevelBlurbs = this.localizationUtilities.initLevelBlurbs(this.user.getCurrentLanguage());
			if (initLevelBlurbs.isSuccessful()) {
				listener.onTaskExecutedSuccessfully(getTaskResult());
			} else if (initLevelBlurbs.getErrorCode() == 403) {
				listener.onTaskExecutionFailed(getTaskResult().setError(10002));
			} else {
				// Rollback runs only for an explicit level id that differs from the enrolled one.
				// For example, requesting 7 while enrolled in 3 reloads level 3, while requesting
				// 3 or -1 skips rollback.
				if(dataInit.intValue() != -1&&dataInit.intValue() != user.getCurrentEnrolledLevel().getLevelId())
					rollback();
				listener.onTaskExecutionFailed(getTaskResult().setError(20003));
			}
		}
		else
		{
			// Load failures 403, -110 and -111 map to 10002, 10001 and 10005; any other code gives
			// 20004, with the load's error message copied onto the task result.
			if (loadLevelbyId.getErrorCode() == 403)
                listener.onTaskExecutionFailed(getTaskResult().setError(10002));
			else if (loadLevelbyId.getErrorCode() == -110)
				listener.onTaskExecutionFailed(getTaskResult().setError(10001));
			else if (loadLevelbyId.getErrorCode() == -111)
				listener.onTaskExecutionFailed(getTaskResult().setError(10005));
			else
			{
				getTaskResult().setError(20004);
				getTaskResult().setErrorMessage(loadLevelbyId.getErrorMessage());
				listener.onTaskExecutionFailed(getTaskResult());
			}
		}
	}
}
