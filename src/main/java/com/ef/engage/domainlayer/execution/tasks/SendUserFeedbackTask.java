/*
 * Sends the user feedback held in the task's init data through the user utilities and reports the
 * outcome to the listener. Success passes the task result unchanged; failure turns the utilities'
 * error code into a task error code first.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class SendUserFeedbackTask extends Task {

    @Inject
    protected AbstractUserUtilities userUtilities;

    public SendUserFeedbackTask() {
        // Fields are injected from the domain graph here, so a task made with plain new has its
        // utilities before execute runs.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // Init data must be a UserFeedback; any other type throws ClassCastException before
        // anything is sent.
        UserFeedback arguments = (UserFeedback) getInitData();

        Log.d("dbg","send user feedback task begin");
        DataLoadedResult result = userUtilities.sendUserFeedbackImpl(arguments);
        int errorCode = 0;
        if (result.isSuccessful()) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // Only three codes are translated, for example -112 becomes 10004; every other failure
            // code is reported as -1.
            if(result.getErrorCode() == -110)
                errorCode = 10001;
            else if(result.getErrorCode() == -112)
                errorCode = 10004;
            else if(result.getErrorCode() == -111)
                errorCode = 10005;
            else
                errorCode = -1;

            listener.onTaskExecutionFailed(getTaskResult().setError(errorCode));
        }
    }
}
