package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;
import com.ef.engage.domainlayer.workflow.listener.IWorkflowListener;
import com.ef.engage.domainlayer.workflow.listener.WorkflowLifecycleListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used to execute Flows.
 */
public class WorkflowExecutor implements AbstractWorkflowExecutor {
    /**
     * Bridges Flow callbacks to the user's EventListener by unique flow id; success, error and
     * cancel also drop the flow from both maps, so later callbacks for that id do nothing.
     */
    private IWorkflowListener workflowListener = new IWorkflowListener() {
        @Override
        public void onFlowExecutionStart(int flowId) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventStart(wf.getIdentifier());
                }
            }
        }

        @Override
        public void onFlowExecutedSuccessfully(int flowId, TaskResult result) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventSuccessful(wf.getIdentifier(), result);
                }
                // On success and on error the lifecycle listener is told the flow finished before
                // the maps are cleared; cancellation clears the maps without calling onFinish.
                wf.getWorkflowLifecycleListener().onFinish();
                // Only flows with a non-default tag have a mapping entry, so the check keeps
                // default-tagged flows from touching it.
                if(hasFlow(wf.getIdentifier())) {
                    flowMapping.remove(wf.getIdentifier());
                }
                flowWrapper.remove(flowId);
            }
        }

        @Override
        public void onFlowExecutionCancelled(int flowId) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventCancelled(wf.getIdentifier());
                }
                if(hasFlow(wf.getIdentifier())) {
                    flowMapping.remove(wf.getIdentifier());
                }
                flowWrapper.remove(flowId);
            }
        }

        @Override
        public void onFlowExecutedInProgress(int flowId, int progress) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventInProgress(wf.getIdentifier(), progress);
                }
            }
        }

        @Override
        public void onFlowStepCompleted(int flowId, TaskResult result) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventInCompletion(wf.getIdentifier(), result);
                }
            }
        }

        @Override
        public void onFlowExecutedWithError(int flowId, TaskResult result) {
            if (hasWrapper(flowId)) {
                WorkflowWrapper wf = flowWrapper.get(flowId);
                if (wf.hasRegisteredListener()) {
                    wf.getListener().onEventFailed(wf.getIdentifier(), result);
                }
                wf.getWorkflowLifecycleListener().onFinish();
                if(hasFlow(wf.getIdentifier())) {
                    flowMapping.remove(wf.getIdentifier());
                }
                flowWrapper.remove(flowId);
            }
        }
    };
    
    // This is used to assign unique ids to each enqueued Flow
    private AtomicInteger idGenerator = new AtomicInteger();

    // This field stores a mapping between the unique Flow ids & their
    // wrappers
    ConcurrentMap<Integer, WorkflowWrapper> flowWrapper;
    // Maps active non-default identifiers to their unique Flow ids
    ConcurrentMap<Integer, Integer> flowMapping;
    
    public WorkflowExecutor() {
        // Ids start at Integer.MIN_VALUE so the first flow gets MIN_VALUE + 1 and the whole int
        // range is used before wrap-around.
        this.idGenerator.set(Integer.MIN_VALUE);
        this.flowWrapper = new ConcurrentHashMap<Integer, WorkflowWrapper>();
        this.flowMapping = new ConcurrentHashMap<Integer, Integer>();
    }

    /**
     * Replaces the registered EventListener for a given Flow (with
     * non-default identifier).
     * 
     * @param identifier
     *            External Id for the Flow
     * @param listener
     *            Concrete Implementation of EventListener
     */
    @Override
    public void replaceListener(int identifier, EventListener listener) {
        if (hasFlow(identifier)) {
            // The flow may finish on another thread between hasFlow and get, in which case get
            // returns null and unboxing it throws NullPointerException.
            int id = flowMapping.get(identifier);
            WorkflowWrapper wf = flowWrapper.get(id);
            // Unlike removeListener there is no hasWrapper check, so a mapping without a wrapper
            // makes wf null here.
            wf.setListener(listener);
        }
    }

    /**
     * Removes the registered listener for a given Flow (with non-default
     * identifier).
     * 
     * @param identifier
     *            External Id for the Flow
     */
    @Override
    public void removeListener(int identifier) {
        if (hasFlow(identifier)) {
            int id = flowMapping.get(identifier);
            if (hasWrapper(id)) {
                WorkflowWrapper wf = flowWrapper.get(id);
                wf.setListener(null);
            }
        }
    }

    // Returns TRUE if a wrapper is registered for this flow id
    final boolean hasWrapper(int id) {
        return flowWrapper.containsKey(id);
    }

    // Checks to see if there is an active flow with this identifier
    @Override
    public boolean hasFlow(int identifier) {
        return flowMapping.containsKey(identifier);
    }

    // Notifies the lifecycle listener that the flow has finished
    private void resetFlow(int uniqueId) {
        // Unused here; it only notifies the lifecycle listener and leaves both maps unchanged.
        if (hasWrapper(uniqueId)) {
            flowWrapper.get(uniqueId).getWorkflowLifecycleListener().onFinish();
        }
    }

    /**
     * Cancels all Tasks associated with Flow identified by the provided
     * identifier.
     *
     * @param identifier
     *            Id set by the calling code
     * @throws WorkflowLifecycleException
     */
    @Override
    public void cancelFlow(int identifier) throws WorkflowLifecycleException {
        if (!hasFlow(identifier)) {
            throw new WorkflowLifecycleException(
                    "No flow exists with identifier: " + identifier);
        }
        // Only identifiers registered with a non-default tag can be cancelled; default-tagged
        // flows are reached only through cancelAllFlows.
        int id = flowMapping.get(identifier);

        if (hasWrapper(id)) {
            // Only asks the flow to cancel; the maps are cleared later when the flow reports
            // onFlowExecutionCancelled.
            flowWrapper.get(id).getWorkflowLifecycleListener().onReceiveCancel();
        }
    }

    @Override
    public void cancelAllFlows() {
        // The ConcurrentHashMap view can be iterated while callbacks remove finished flows, and it
        // may or may not include flows added meanwhile.
        for (WorkflowWrapper flow : flowWrapper.values()) {
            flow.getWorkflowLifecycleListener().onReceiveCancel();
        }
    }

    /**
     * Executes a flow with a progress listener, in the flow's execution mode.
     * 
     * @param flow
     *            The flow to execute
     * @param listener
     *            The event listener for this flow. Only one flow listener is
     *            supported per Flow execution.
     * @throws WorkflowNotInitialisedException
     * @throws WorkflowLifecycleException
     */
    @Override
    public void execute(Flow flow, EventListener listener)
            throws WorkflowNotInitialisedException, WorkflowLifecycleException {
        if (listener == null) {
            throw new WorkflowNotInitialisedException("No flow listener provided.");
        }
        if (!flow.canRun()) {
            throw new WorkflowNotInitialisedException(
                    "Flow cannot execute - already running.");
        }

        // Ids are taken before the mode is checked, so a flow rejected for an unknown mode still
        // uses an id and stays in the maps.
        int flowId = idGenerator.incrementAndGet();
        // Register the callback bridge before storing the wrapper and starting, so callbacks fired
        // during executeSync find the wrapper.
        flow.registerWithExecutor(workflowListener, flowId);
        flowWrapper.put(flowId, new WorkflowWrapper(this,
                flow.getTag(), 
                flow.getLifecycleListener(), 
                listener));
        // -1 is the default tag; a tagged flow reusing an active tag overwrites the mapping, and
        // the older flow can then no longer be reached by identifier.
        if(flow.getTag() != -1) {
            flowMapping.put(flow.getTag(), flowId);
        }
        
        switch (flow.getMode()) {
            case MODE_SYNC :
                flow.executeSync();
                break;
            case MODE_ASYNC :
                flow.executeAsync();
                break;
            default :
                throw new WorkflowNotInitialisedException("No flow execution mode defined");
        }
    }

    /**
     * Executes a synchronous flow. Flow result must be pre-set.
     * 
     * @param flow
     *            The flow to execute
     * @throws WorkflowNotInitialisedException
     * @throws WorkflowLifecycleException
     */
    @Override
    public void execute(Flow flow) throws WorkflowNotInitialisedException,
            WorkflowLifecycleException {
        if (!flow.canRun()) {
            throw new WorkflowNotInitialisedException("Flow cannot execute - already running.");
        }
        int flowId = idGenerator.incrementAndGet();
        // Registered with the callback bridge, so completion callbacks clear this flow's map
        // entries even though no user listener is attached.
        flow.registerWithExecutor(workflowListener, flowId);
        flowWrapper.put(flowId, 
                new WorkflowWrapper(this, 
                        flow.getTag(),
                        flow.getLifecycleListener()));
        if(flow.getTag() != -1) {
            flowMapping.put(flow.getTag(), flowId);
        }
        
        switch (flow.getMode()) {
            case MODE_SYNC :
                // A SYNC flow run without a listener must already carry its result; otherwise it
                // fails after the wrapper was stored.
                if(!flow.hasResult()) {
                    throw new WorkflowNotInitialisedException("No flow result passed on SYNC execution mode");
                } else {
                    flow.executeSync();
                    break;
                }
            case MODE_ASYNC :
                throw new WorkflowNotInitialisedException("This method does not support ASYNC execution mode");
            default :
                throw new WorkflowNotInitialisedException("No flow execution mode defined");
        }
    }

    // Nested classes
    
    class WorkflowWrapper {
        final WorkflowExecutor executor;
        // Tag data
        int identifier;

        WorkflowLifecycleListener lifecycleListener;
        EventListener listener;

        WorkflowWrapper(WorkflowExecutor executor,
                int identifier,
                WorkflowLifecycleListener lifecycleListener,
                EventListener listener) {
            this.executor = executor;
            this.lifecycleListener = lifecycleListener;
            this.listener = listener;
            this.identifier = identifier;
        }
        
        /**
         * Leaves listener null, so hasRegisteredListener is false and no user events are sent.
         */
        WorkflowWrapper(WorkflowExecutor executor,
                int identifier,
                WorkflowLifecycleListener lifecycleListener) {
            this.executor = executor;
            this.lifecycleListener = lifecycleListener;
            this.identifier = identifier;
        }

        public int getIdentifier() {
            return identifier;
        }

        // Listener registered by user to receive updates on this flow
        boolean hasRegisteredListener() {
            return listener != null;
        }

        WorkflowLifecycleListener getWorkflowLifecycleListener() {
            return lifecycleListener;
        }
        
        EventListener getListener() {
            return listener;
        }
        
        void setListener(EventListener listener) {
            this.listener = listener;
        }
    } // end of wrapper
}
