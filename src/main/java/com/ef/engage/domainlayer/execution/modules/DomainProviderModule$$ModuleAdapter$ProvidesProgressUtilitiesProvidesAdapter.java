/*
 * Provides AbstractProgressUtilities for injection by delegating to
 * DomainProviderModule.providesProgressUtilities.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesProgressUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractProgressUtilities>
        implements Provider<AbstractProgressUtilities> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesProgressUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        // Uses the same key string as the module adapter does for this type; both name the
        // interface, not ProgressUtilities, the implementation.
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesProgressUtilities");
        this.module = module;
        setLibrary(true);
    }

    /**
     * The module returns a ProgressUtilities typed as the abstract interface, which is what
     * dependents receive.
     */
    @Override public AbstractProgressUtilities get() {
        return module.providesProgressUtilities();
    }
}
