/*
 * Wraps the send-feedback task as a one-task asynchronous flow whose input is read from the flow
 * data under KEY_FEEDBACK.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Pipeline flow for sending user feedback
 */
public class SendUserFeedbackFlow extends Flow{

    /**
     * Callers must use this key when they put the feedback into the flow data; init reads only
     * this entry and passes it to the task.
     */
    public static final String KEY_FEEDBACK = "feedback";

    @Inject
    @Named("sendUserFeedback")
    Task sendUserFeedbackTask;

    @Override
    public Flow init() {
        sendUserFeedbackTask.setTag(TaskConstants.SEND_USER_FEEDBACK_TASK.getTaskId());
        sendUserFeedbackTask.initWithData(getData().get(KEY_FEEDBACK));
        addTask(sendUserFeedbackTask);
        return this;
    }

    public SendUserFeedbackFlow(){
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
