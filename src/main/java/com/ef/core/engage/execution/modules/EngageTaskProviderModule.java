/*
 * Declares three named Task bindings. Each provider method builds a new task object on every call,
 * because none of them is scoped.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        library = true,
        complete = false,
        overrides = true
)
public class EngageTaskProviderModule {
    public EngageTaskProviderModule() {
    }

    @Provides
    @Named("checkUnitTask")
    Task providesCheckUnitTask() {
        return new CheckUnitTask();
    }

    /**
     * Bound under removeLocalData, not removeLocalDataTask, so injection sites must use that exact
     * name.
     */
    @Provides
    @Named("removeLocalData")
    Task providesRemoveLocalDataTask() {
        return new RemoveLocalDataTask();
    }

    @Provides
    @Named("loadProgressTask")
    Task providesLoadProgressTask() {
        return new LoadProgressTask();
    }
}
