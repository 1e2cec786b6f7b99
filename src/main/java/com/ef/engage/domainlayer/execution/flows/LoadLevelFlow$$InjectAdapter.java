/*
 * Lets the Dagger 1 object graph build and fill a LoadLevelFlow. attach resolves the Task bindings
 * named loadLevel and loadProgress, the same names ChangeLevelFlow uses, plus Flow's member
 * binding. getDependencies reports them, and get and injectMembers read them afterwards.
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
 * A binding for {@code com.ef.engage.domainlayer.execution.flows.LoadLevelFlow}'s constructor
 * parameters and fields for use by the Dagger Injector.
 */
public final class LoadLevelFlow$$InjectAdapter extends Binding<LoadLevelFlow> implements MembersInjector<LoadLevelFlow>,
        Provider<LoadLevelFlow> {
    private Binding<Task> loadLevelTask;
    private Binding<Task> loadProgressTask;
    private Binding<Flow> supertype;

    /**
     * Instantiates a new load level flow$$ inject adapter.
     */
    public LoadLevelFlow$$InjectAdapter() {
        // false marks the binding as not a singleton, so every get constructs a new LoadLevelFlow.
        super("com.ef.engage.domainlayer.execution.flows.LoadLevelFlow", "members/com.ef.engage.domainlayer.execution.flows.LoadLevelFlow",
                false, LoadLevelFlow.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        loadLevelTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadLevel)/com.ef.engage.domainlayer.workflow.Task",
                LoadLevelFlow.class, getClass().getClassLoader());
        loadProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadProgress)/com.ef.engage.domainlayer.workflow.Task",
                LoadLevelFlow.class, getClass().getClassLoader());
        // false, true lets Flow have no injectable members and flags the lookup as a library
        // binding.
        supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow",
                LoadLevelFlow.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(loadLevelTask);
        injectMembersBindings.add(loadProgressTask);
        injectMembersBindings.add(supertype);
    }

    /**
     * Builds with the no-arg constructor, then injects fields through injectMembers before
     * returning.
     */
    @Override
    public LoadLevelFlow get() {
        LoadLevelFlow result = new LoadLevelFlow();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoadLevelFlow object) {
        // The level and progress tasks are set first; Flow's own members follow through the
        // supertype binding.
        object.loadLevelTask = loadLevelTask.get();
        object.loadProgressTask = loadProgressTask.get();
        supertype.injectMembers(object);
    }

}
