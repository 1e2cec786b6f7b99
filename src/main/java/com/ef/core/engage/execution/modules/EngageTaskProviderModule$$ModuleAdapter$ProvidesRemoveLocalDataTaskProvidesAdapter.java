/*
 * Supplies the Dagger binding for the Task named removeLocalData: get() asks the module instance
 * passed to the constructor for a task, so each request calls providesRemoveLocalDataTask again.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageTaskProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataTaskProvidesAdapter
        extends ProvidesBinding<Task>
        implements Provider<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataTaskProvidesAdapter(
            EngageTaskProviderModule module) {
        // The name in the key is removeLocalData, not the method name, and must match the @Named
        // value on the module method.
        super("@javax.inject.Named(value=removeLocalData)/com.ef.engage.domainlayer.workflow.Task",
                false, "com.ef.core.engage.execution.modules.EngageTaskProviderModule", "providesRemoveLocalDataTask");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Task get() {
        return module.providesRemoveLocalDataTask();
    }
}
