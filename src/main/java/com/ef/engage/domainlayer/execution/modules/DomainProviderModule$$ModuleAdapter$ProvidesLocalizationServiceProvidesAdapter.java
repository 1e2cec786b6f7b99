/*
 * Exposes providesLocalizationService as the graph's source of AbstractLocalizationService,
 * holding the module instance it should call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesLocalizationServiceProvidesAdapter
        extends ProvidesBinding<AbstractLocalizationService>
        implements Provider<AbstractLocalizationService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesLocalizationServiceProvidesAdapter(
            DomainProviderModule module) {
        // Passes the key, the singleton flag, the module class name and the method name, in that
        // order, as ProvidesBinding expects.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesLocalizationService");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Returns the module's service; repeated graph lookups get the same object because the binding
     * is singleton.
     */
    @Override public AbstractLocalizationService get() {
        return module.providesLocalizationService();
    }
}
