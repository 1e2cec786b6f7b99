/*
 * Supplies the Dagger binding for the Task named checkUnitTask: get() asks the module instance
 * passed to the constructor to build the task, so each request calls providesCheckUnitTask again.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageTaskProviderModule$$ModuleAdapter$ProvidesCheckUnitTaskProvidesAdapter
        extends ProvidesBinding<Task>
        implements Provider<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule$$ModuleAdapter$ProvidesCheckUnitTaskProvidesAdapter(
            EngageTaskProviderModule module) {
        // The key must equal the one the module adapter registers this binding under; false marks
        // the binding as not a singleton.
        super("@javax.inject.Named(value=checkUnitTask)/com.ef.engage.domainlayer.workflow.Task",
                false, "com.ef.core.engage.execution.modules.EngageTaskProviderModule", "providesCheckUnitTask");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Task get() {
        return module.providesCheckUnitTask();
    }
}
