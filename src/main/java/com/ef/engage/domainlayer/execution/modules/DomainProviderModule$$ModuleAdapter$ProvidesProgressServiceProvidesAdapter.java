/*
 * Hands AbstractProgressService to the Dagger graph by calling providesProgressService on the
 * owning module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesProgressServiceProvidesAdapter
        extends ProvidesBinding<AbstractProgressService>
        implements Provider<AbstractProgressService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesProgressServiceProvidesAdapter(
            DomainProviderModule module) {
        // As a singleton binding, one progress service instance is shared across the graph after
        // the first request.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesProgressService");
        this.module = module;
        // The library flag is set, as on every binding of this module, so unused ones raise no
        // validation error.
        setLibrary(true);
    }

    @Override public AbstractProgressService get() {
        return module.providesProgressService();
    }
}
