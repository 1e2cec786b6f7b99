/*
 * Declares the corporate Flow implementations as Dagger bindings, each under its own @Named key,
 * so code that injects a named Flow receives the corporate class. The module overrides same-keyed
 * bindings from other modules in the graph. None of its methods is @Singleton, so each injection
 * gets a fresh flow instance.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.flows.CorporateChangeLevelFlow;
import com.ef.core.engage.execution.flows.CorporateLoadLevelFlow;
import com.ef.core.engage.execution.flows.CorporateSyncEnrollmentFlow;
import com.ef.core.engage.execution.flows.CorporateSyncProgressFlow;
import com.ef.core.engage.execution.flows.CorporateUpdateUserContextFlow;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Provides;

import javax.inject.Named;

/**
 * complete = false lets these flows depend on bindings this module does not supply. library = true
 * keeps unused bindings from being reported.
 */
@dagger.Module(
        overrides = true,
        library = true,
        complete = false,
        injects = {CorporateSyncEnrollmentFlow.class, CorporateUpdateUserContextFlow.class,
                CorporateChangeLevelFlow.class, CorporateLoadLevelFlow.class, CorporateSyncProgressFlow.class}
)
public class CorporateFlowProviderModule {

    @Provides
    @Named("syncEnrollmentFlow")
    Flow providesCorporateSyncEnrollmentFlow() {
        return new CorporateSyncEnrollmentFlow();
    }

    @Provides
    @Named("updateUserContextFlow")
    Flow providesUCorporatepdateUserContextFlow() {
        return new CorporateUpdateUserContextFlow();
    }

    @Provides
    @Named("levelChangeFlow")
    Flow providesCorporateChangeLevelFlow() {
        return new CorporateChangeLevelFlow();
    }

    @Provides
    @Named("loadLevelFlow")
    Flow providesCorporateLoadLevelFlow() {
        return new CorporateLoadLevelFlow();
    }

    @Provides
    @Named("syncProgressFlow")
    Flow providesSyncProgressFlow() {
        return new CorporateSyncProgressFlow();
    }

}
