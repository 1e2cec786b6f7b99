/*
 * Forwards graph requests for AbstractDownloadService to
 * DomainProviderModule.providesDownloadService.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesDownloadServiceProvidesAdapter
        extends ProvidesBinding<AbstractDownloadService>
        implements Provider<AbstractDownloadService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesDownloadServiceProvidesAdapter(
            DomainProviderModule module) {
        // Registered as a singleton binding, so callers across the graph share one download
        // service rather than each receiving its own.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesDownloadService");
        this.module = module;
        // Library mode keeps Dagger's validation quiet if no injected class asks for this type.
        setLibrary(true);
    }

    @Override public AbstractDownloadService get() {
        return module.providesDownloadService();
    }
}
