/*
 * Starts the check-unit workflow for a level and a unit. It takes the lazily created flow, tags
 * it, stores both ids in the flow's data map, and passes the initialised flow to the inherited
 * workflowProvider along with a CheckUnitEvent registered for the same tag. The constructor
 * injects the instance itself, so checkUnit can be called right after new.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class CheckUnitService extends BaseProvider implements AbstractCheckUnitService
{
    @Inject
    @Named("checkUnitFlow")
    protected Lazy<Flow> checkUnitFlow;

    public CheckUnitService()
    {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void checkUnit(int levelId, int unitId)
    {
        try
        {
            // Dagger's Lazy returns the same Flow on every get, so repeated calls reuse one flow
            // and overwrite its levelId and unitId entries.
            Flow checkUnitFlow = this.checkUnitFlow.get();

            checkUnitFlow.setTag(-1001);
            checkUnitFlow.getData().put("levelId", levelId);
            checkUnitFlow.getData().put("unitId", unitId);

            // Arguments are evaluated left to right, so init runs before the event is registered
            // for tag -1001. The flow is tagged with that same value.
            this.workflowProvider.execute(checkUnitFlow.init(), this.domainListener.setEventForTag(-1001, new CheckUnitEvent()));
        }
        catch (WorkflowNotInitialisedException | WorkflowLifecycleException e)
        {
            // On either workflow exception the stack trace is printed and the method returns
            // normally, so the caller sees no failure.
            e.printStackTrace();
        }
    }
}
