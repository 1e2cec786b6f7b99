/*
 * Binds ActivityDataProvider in the Dagger graph by forwarding each request to the module's
 * providesActivityDataProvider method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesActivityDataProviderProvidesAdapter
        extends ProvidesBinding<ActivityDataProvider>
        implements Provider<ActivityDataProvider> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesActivityDataProviderProvidesAdapter(DomainProviderModule module) {
        // The key string must equal the one used in getBindings. The true flag marks the binding
        // singleton, so the graph keeps the first result instead of calling get again.
        super("com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider", true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule", "providesActivityDataProvider");
        this.module = module;
        setLibrary(true);
    }



    @Override public ActivityDataProvider get() {
        return module.providesActivityDataProvider();
    }
}
