/*
 * Removes local data for a list of units by running the removeLocalData workflow. It takes the
 * lazily created flow, tags it, stores the id list in the flow's data map, and passes the
 * initialised flow to the inherited workflowProvider along with a RemoveLocalDataEvent registered
 * for the flow's tag. The constructor injects the instance itself, so the method can be called
 * right after new.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.execution.events.RemoveLocalDataEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * User service that can also remove locally stored data.
 */
public class EngageUserService extends UserService implements AbstractEngageUserService
{
    @Inject
    @Named("removeLocalDataFlow")
    protected Lazy<Flow> removeLocalDataFlow;

    public EngageUserService()
    {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void removeLocalData(List<Integer> unitIds)
    {
        try
        {
            // Dagger's Lazy returns the same Flow on every get, so a later call overwrites the
            // list stored by an earlier one.
            Flow removeLocalDataFlow = this.removeLocalDataFlow.get();

            removeLocalDataFlow.setTag(12);
            // The whole list is stored as one value under the key removeLocalData.
            removeLocalDataFlow.getData().put("removeLocalData", unitIds);

            // The event key is read back with getTag rather than repeated as a literal, so the
            // listener entry follows whatever tag the flow holds after setTag(12). init runs
            // before the event is registered.
            this.workflowProvider.execute(removeLocalDataFlow.init(), this.domainListener.setEventForTag(removeLocalDataFlow.getTag(), new RemoveLocalDataEvent()));
        }
        catch (WorkflowNotInitialisedException | WorkflowLifecycleException e)
        {
            // On either workflow exception the stack trace is printed and the method returns
            // normally, so the caller sees no failure.
            e.printStackTrace();
        }
    }
}
