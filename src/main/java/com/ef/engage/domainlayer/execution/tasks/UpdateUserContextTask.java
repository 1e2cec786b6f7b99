/*
 * Refreshes the signed-in user's context and reports the outcome to a TaskExecutionListener as an
 * integer code, where CORRECT_VALUE means success. execute passes the Boolean init data to
 * updateUserContext. That method first runs setEnrollableCourses to set the per-user cache name,
 * cookies, enrollable courses, localization blurbs and default active level and unit. Then, only
 * when the network is connected, it fetches fresh user context data and maps the outcome to a
 * code. Any non-zero code is written into the task result as its error before the failure
 * callback.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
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

import unnamed.NetworkMonitor;

public class UpdateUserContextTask extends Task {
    @Inject protected User user;
    @Inject protected AbstractUserUtilities userUtilities;
    @Inject protected AbstractCoursewareUtilities coursewareUtilities;
    @Inject protected AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject protected Courseware courseware;
    @Inject protected AbstractLocalizationUtilities localizationUtilities;

    /**
     * Zero is the only success code; every other value returned by updateUserContext is treated as
     * an error code.
     */
    protected static final int CORRECT_VALUE = 0;

    /**
     * Because injection happens in the constructor, a task created with new already has its fields
     * set before execute runs.
     */
    public UpdateUserContextTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override protected void cancelTask(final TaskExecutionListener listener) {
        listener.onTaskExecutionCancelled();
    }

    protected void setEnrollableCourses() throws EnrolledCourseDataException {
        // The cache name is the member id as decimal text; for example, member 42 gives "42".
        CacheDataManager.getInstance().setCacheName(String.valueOf(user.getMemberId()));
        userUtilities.setCookies();
        List<EnrollableCourse> enrollableCourses = enrollmentUtilities.getEnrollableCourses();
        enrollmentUtilities.setEnrollableCourses(enrollableCourses);

        // Enrollable courses are already fetched and stored by this point, so they stay set even
        // when a missing enrollment throws.
        if (user.getCurrentEnrolledLevel() == null) {
            throw new EnrolledCourseDataException("No current enrollment");
        } else {
            Map<Integer, String> moduleNameBlurbData = enrollmentUtilities.getLevelNameBlurbData();
            localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), moduleNameBlurbData);

            // -1 means no active level/unit has been chosen yet
            if (courseware.getActiveLevelId() == -1) {
                courseware.setActiveLevelId(user.getCurrentEnrolledLevel().getLevelId());
            }
            if (courseware.getActiveUnitId() == -1) {
                courseware.setActiveUnitId(user.getCurrentEnrolledLevel().getUnitId());
            }
        }
    }

    protected int updateUserContext(boolean isForceSignOut) {
        // 20012 is the default failure code. It is returned when setEnrollableCourses throws, and
        // it also survives the -111 case below, which breaks without changing it.
        int result = 20012;

        try {
            setEnrollableCourses();
        } catch (EnrolledCourseDataException e) {
            e.printStackTrace();
            return result;
        }

        if (NetworkMonitor.getInstance(DomainProvider.getContext()).isConnected()) {
            DataLoadedResult<UserContextData> userContextDataLoadedResult = userUtilities.updateUserContextData();

            if (userContextDataLoadedResult.isSuccessful()) {
                UserContextData userContextData = userContextDataLoadedResult.getData();
                // A successful load that initUser rejects still fails, with code 30006.
                result = userUtilities.initUser(userContextData) ? CORRECT_VALUE : 30006;
            } else {
                switch (userContextDataLoadedResult.getErrorCode()) {
                    // these errors are treated as success
                    case -112:
                    case 400:
                    case 500:
                        result = CORRECT_VALUE;
                        break;
                    case -111:
                        break;
                    case 403:
                        result = 10002;
                        break;
                    // Unlisted codes copy the loader's code, message and error info into the task
                    // result and become the return value. For example, a 404 reaches the listener
                    // as error 404.
                    default:
                        getTaskResult().setError(userContextDataLoadedResult.getErrorCode());
                        getTaskResult().setErrorMessage(userContextDataLoadedResult.getErrorMessage());
                        getTaskResult().setData(userContextDataLoadedResult.getErrorInfo());
                        result = userContextDataLoadedResult.getErrorCode();
                        break;
                }
            }
        } else {
            // When offline, a forced sign-out fails with 10001; otherwise the task succeeds with
            // false as its data.
            if (isForceSignOut) {
                result = 10001;
            } else {
                getTaskResult().setData(false);
                result = CORRECT_VALUE;
            }
        }

        return result;
    }

    @Override public void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The init data must be a non-null Boolean, because the cast and the unboxing throw on
        // anything else.
        int result = updateUserContext((Boolean) getInitData());

        if (result == CORRECT_VALUE) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            listener.onTaskExecutionFailed(getTaskResult().setError(result));
        }
    }
}
