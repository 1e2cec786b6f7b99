/*
 * Binds AbstractUserUtilities to the module's providesUserUtilities for the Dagger graph.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesUserUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractUserUtilities>
        implements Provider<AbstractUserUtilities> {
    /**
     * The module this binding calls; the module adapter's getBindings supplies it and shares it
     * with the other eighteen bindings.
     */
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesUserUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesUserUtilities");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Dependents of AbstractUserUtilities receive this value, and with the singleton flag it is
     * computed once per graph.
     */
    @Override public AbstractUserUtilities get() {
        return module.providesUserUtilities();
    }
}
