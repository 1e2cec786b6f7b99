/*
 * Flow run in asynchronous mode that changes the language with a single task. That task is handed
 * the entry stored under currentCultureCode in the flow's data.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Class ChangeLanguageFlow.
 */
public class ChangeLanguageFlow extends Flow {

    /** The change language task. */
    @Inject
    @Named("languageChange")
    Task changeLanguageTask;

    /**
     * Instantiates a new change language flow.
     */
    public ChangeLanguageFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // init reads the injected field, so it must follow construction. No check is made here
        // that the currentCultureCode key is present.
        changeLanguageTask.initWithData(getData().get("currentCultureCode"));
        changeLanguageTask.setTag(TaskConstants.CHANGE_LANGUAGE_TASK.getTaskId());
        addTask(changeLanguageTask);
        return this;
    }

}
