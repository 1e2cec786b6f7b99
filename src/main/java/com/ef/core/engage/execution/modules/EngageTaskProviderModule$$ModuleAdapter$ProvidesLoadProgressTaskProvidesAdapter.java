/*
 * Supplies the Dagger binding for the Task named loadProgressTask: get() asks the module instance
 * passed to the constructor to build the task, so each request calls providesLoadProgressTask
 * again.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageTaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter
        extends ProvidesBinding<Task>
        implements Provider<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter(
            EngageTaskProviderModule module) {
        // The key must equal the one the module adapter registers this binding under; false marks
        // the binding as not a singleton.
        super("@javax.inject.Named(value=loadProgressTask)/com.ef.engage.domainlayer.workflow.Task",
                false, "com.ef.core.engage.execution.modules.EngageTaskProviderModule", "providesLoadProgressTask");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Task get() {
        return module.providesLoadProgressTask();
    }
}
