/*
 * Binds AbstractLocalizationUtilities to DomainProviderModule.providesLocalizationUtilities so the
 * graph can inject it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesLocalizationUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractLocalizationUtilities>
        implements Provider<AbstractLocalizationUtilities> {
    /**
     * Set once in the constructor and final, so every get goes to the same module.
     */
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesLocalizationUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        // The fully qualified interface name forms the key, so moving the type to another package
        // would need this string changed.
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesLocalizationUtilities");
        this.module = module;
        setLibrary(true);
    }

    @Override public AbstractLocalizationUtilities get() {
        return module.providesLocalizationUtilities();
    }
}
