/*
 * Loads the user context, sets up the user, the enrollable courses, the generic blurbs and the
 * active level and unit, then reports to the listener. A LanguageNotInitialized exception or a
 * failed initUser ends the task as failed. A failed load has its error code mapped to a task error
 * code. Unmatched codes are passed through together with the load's message and error info.
 * Cancellation just forwards to the listener.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.exceptions.LanguageNotInitialized;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoadUserContextTask extends Task {

    @Inject
    protected User user;

    @Inject
    protected AbstractUserUtilities userUtilities;

    @Inject
    AbstractEnrollmentUtilities enrollmentUtilities;

    @Inject
    AbstractLocalizationUtilities localizationUtilities;

    @Inject
    Courseware courseware;

    /**
     * Self-injects from DomainProvider's graph so the injected utilities are set before execute is
     * called.
     */
    public LoadUserContextTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void cancelTask(TaskExecutionListener listener) {
        // Cancelling does no cleanup here; it only tells the listener.
        listener.onTaskExecutionCancelled();
    }

    @Override
    public void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        DataLoadedResult<UserContextData> result = null;
        try {
            // If the language is not initialized, the exception is printed and the task fails with
            // its result unchanged, without setting an error code.
            result = userUtilities.loadUserContextData();
        } catch (LanguageNotInitialized e) {
            e.printStackTrace();
            listener.onTaskExecutionFailed(getTaskResult());
            return;
        }
        UserContextData userContextData = result.getData();

        if (result.isSuccessful()) {
            // A successful load must carry data; a null payload throws IllegalArgumentException
            // instead of reaching initUser.
            Preconditions.checkArgument((userContextData != null));
            // Everything below depends on initUser returning true, because the user's language and
            // enrolled level are read from the user afterwards. A false return fails the task with
            // code 30006.
            if (userUtilities.initUser(userContextData)) {
                final List<EnrollableCourse> courses = enrollmentUtilities.getEnrollableCourses();
                // Stores the courses just fetched back into the enrollment utilities.
                enrollmentUtilities.setEnrollableCourses(courses);
                Map<Integer, String> nameMap = enrollmentUtilities.getLevelNameBlurbData();
                // The generic blurbs are built for the user's current language, using the level
                // names from the enrollment data.
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), nameMap);
                // The active level and unit both come from the user's current enrolled level, so
                // the courseware follows the enrollment set up by initUser.
                courseware.setActiveLevelId(user.getCurrentEnrolledLevel().getLevelId());
                courseware.setActiveUnitId(user.getCurrentEnrolledLevel().getUnitId());
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(30006));
            }
        } else {
            // Four load error codes are translated into task codes. For example, -112 becomes
            // 10004 and 403 becomes 10002.
            switch (result.getErrorCode()) {
                case -112:
                    listener.onTaskExecutionFailed(getTaskResult().setError(10004));
                    break;
                case -111:
                    listener.onTaskExecutionFailed(getTaskResult().setError(10005));
                    break;
                case 403:
                    listener.onTaskExecutionFailed(getTaskResult().setError(10002));
                    break;
                case 500:
                    listener.onTaskExecutionFailed(getTaskResult().setError(20012));
                    break;
                default:
                    // other kind of error
                    getTaskResult().setError(result.getErrorCode());
                    getTaskResult().setErrorMessage(result.getErrorMessage());
                    getTaskResult().setData(result.getErrorInfo());
                    listener.onTaskExecutionFailed(getTaskResult());
                    break;
            }
        }
    }
}
