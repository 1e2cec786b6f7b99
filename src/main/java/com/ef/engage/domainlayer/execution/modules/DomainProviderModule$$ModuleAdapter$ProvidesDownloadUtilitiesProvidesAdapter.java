/*
 * Provides AbstractDownloadUtilities to the Dagger graph through the module's
 * providesDownloadUtilities method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesDownloadUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractDownloadUtilities>
        implements Provider<AbstractDownloadUtilities> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesDownloadUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        // Uses the same key string as the module adapter's contributeProvidesBinding call, as
        // every binding in this package does.
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesDownloadUtilities");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Delegates straight to the module; no caching happens here, because that is the singleton
     * flag's job.
     */
    @Override public AbstractDownloadUtilities get() {
        return module.providesDownloadUtilities();
    }
}
