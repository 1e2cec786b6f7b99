/*
 * Supplies two named Flow implementations as unscoped Dagger bindings, which EngageProviderModule
 * pulls in through its includes.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        includes = {},
        injects = {},
        complete = false,
        library = true,
        overrides = true
)
public class EngageFlowProviderModule {
    // There is no @Singleton here, so every injection of this name gets a new CheckUnitFlow.
    @Provides @Named("checkUnitFlow")
    Flow providesCheckUnitFlow() {
        return new CheckUnitFlow();
    }

    // This key is distinct from checkUnitFlow only by its name value.
    @Provides @Named("removeLocalDataFlow")
    Flow providesRemoveLocalDataFlow() {
        return new RemoveLocalDataFlow();
    }
}
