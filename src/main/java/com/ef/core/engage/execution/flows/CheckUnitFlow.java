/*
 * Flow that runs the single injected check-unit task in asynchronous mode. The constructor injects
 * the task from the domain graph and sets the mode. init then hands the flow's data and tag -1150
 * to the task before adding it.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Flow.MODES;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CheckUnitFlow extends Flow {

    @Inject
    @Named("checkUnitTask")
    Task checkUnitTask;

    @Override
    public Flow init() {
        checkUnitTask.initWithData(getData());
        checkUnitTask.setTag(-1150);
        addTask(checkUnitTask);
        return this;
    }

    public CheckUnitFlow() {
        // Injection must happen here, because init dereferences checkUnitTask and would fail on a
        // null field.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
