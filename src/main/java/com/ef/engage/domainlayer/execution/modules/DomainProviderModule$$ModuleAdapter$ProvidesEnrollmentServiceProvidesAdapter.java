/*
 * Binds AbstractEnrolmentService, spelled with one l, to the module's providesEnrollmentService
 * method so the graph can supply that service.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesEnrollmentServiceProvidesAdapter
        extends ProvidesBinding<AbstractEnrolmentService>
        implements Provider<AbstractEnrolmentService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesEnrollmentServiceProvidesAdapter(
            DomainProviderModule module) {
        // The key follows the interface's spelling, not the adapter's or the method's; injection
        // matches on this key.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesEnrollmentService");
        this.module = module;
        setLibrary(true);
    }

    /**
     * With the singleton flag set, the graph reuses the first value returned here rather than
     * asking again.
     */
    @Override public AbstractEnrolmentService get() {
        return module.providesEnrollmentService();
    }
}
