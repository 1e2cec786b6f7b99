/*
 * Runs a unit check as a workflow task. It reads level and unit ids from the init data map and
 * asks the engage utilities to check the unit. It then stores the returned unit through the
 * courseware utilities and, when a unit came back, loads level blurbs for the user's current
 * language. Success is reported only after checkUnitFinish runs; blurb failures and
 * ServiceException are reported to the listener as failures.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class CheckUnitTask extends Task
{
    @Inject protected User user;
    @Inject AbstractCoursewareUtilities coursewareUtilities;
    @Inject AbstractEngageUtilities engageUtilities;
    @Inject protected AbstractLocalizationUtilities localizationUtilities;

    public CheckUnitTask() {
        super();
        // Injects fields from the domain graph at construction, so an instance created with new
        // already has its dependencies.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        // Init data must be a Map holding Integer values under levelId and unitId; a missing key
        // makes the unboxing below throw NullPointerException.
        Map initData = (Map) getInitData();
        final int levelID = (Integer) initData.get("levelId");
        final int unitID = (Integer) initData.get("unitId");

        try {
            UnitData result = engageUtilities.doCheckUnit(levelID, unitID);
            // updateUnit is called even when result is null; only the blurb step is skipped in
            // that case.
            coursewareUtilities.updateUnit(result);
            if (result != null) {
                DataLoadedResult localizationBlurbResult = localizationUtilities.initLevelBlurbs(user.getCurrentLanguage());
                if (!localizationBlurbResult.isSuccessful()) {
                    // Blurb error code 403 becomes task error 10002 and any other blurb failure
                    // becomes 20003; both paths return before checkUnitFinish.
                    if (localizationBlurbResult.getErrorCode() == 403) {
                        taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(10002));
                        return;
                    }
                    else {
                        taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(20003));
                        return;
                    }
                }
            }
            engageUtilities.checkUnitFinish(levelID, unitID);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        }
        catch (ServiceException ex) {
            ex.printStackTrace();
            getTaskResult().setError(ex.getCode());
            getTaskResult().setErrorMessage(ex.getMessage());
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
