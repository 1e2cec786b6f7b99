/*
 * Lets the Dagger 1 object graph build and fill a ChangeLevelFlow. attach looks up three Task
 * bindings named loadLevel, syncEnrollment and loadProgress, plus Flow's member binding.
 * getDependencies hands all four to the linker as member dependencies. injectMembers copies one
 * instance from each into the flow's fields before letting Flow inject its own. These names must
 * match the @Named values on the flow's fields, or the linker cannot resolve the key.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow}'s constructor
 * parameters and fields for use by the Dagger Injector.
 */
public final class ChangeLevelFlow$$InjectAdapter extends Binding<ChangeLevelFlow> implements MembersInjector<ChangeLevelFlow>,
        Provider<ChangeLevelFlow> {
    private Binding<Task> loadLevelTask;
    private Binding<Task> syncEnrollmentTask;
    private Binding<Task> loadProgressTask;
    private Binding<Flow> supertype;

    /**
     * Instantiates a new change level flow$$ inject adapter.
     */
    public ChangeLevelFlow$$InjectAdapter() {
        // Not a singleton: every get call constructs a separate flow.
        super("com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow", "members/com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow",
                false, ChangeLevelFlow.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        loadLevelTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadLevel)/com.ef.engage.domainlayer.workflow.Task",
                ChangeLevelFlow.class, getClass().getClassLoader());
        syncEnrollmentTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task",
                ChangeLevelFlow.class, getClass().getClassLoader());
        loadProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadProgress)/com.ef.engage.domainlayer.workflow.Task",
                ChangeLevelFlow.class, getClass().getClassLoader());
        supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow",
                ChangeLevelFlow.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings stays empty because the flow's constructor takes no injected arguments; only
     * field and supertype injection are declared.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(loadLevelTask);
        injectMembersBindings.add(syncEnrollmentTask);
        injectMembersBindings.add(loadProgressTask);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChangeLevelFlow get() {
        // Relies on the public no-arg constructor, then fills the result through injectMembers.
        ChangeLevelFlow result = new ChangeLevelFlow();
        injectMembers(result);
        return result;
    }

    /**
     * Subclass fields are set before the supertype call, so Flow's members are filled last.
     */
    @Override
    public void injectMembers(ChangeLevelFlow object) {
        object.loadLevelTask = loadLevelTask.get();
        object.syncEnrollmentTask = syncEnrollmentTask.get();
        object.loadProgressTask = loadProgressTask.get();
        supertype.injectMembers(object);
    }

}
