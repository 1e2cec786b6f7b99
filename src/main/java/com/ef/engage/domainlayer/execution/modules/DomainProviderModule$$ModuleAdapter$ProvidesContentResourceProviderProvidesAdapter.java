/*
 * Adapts DomainProviderModule.providesContentResourceProvider into a Dagger ProvidesBinding so the
 * graph can hand out ContentResourceProvider.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesContentResourceProviderProvidesAdapter
        extends ProvidesBinding<ContentResourceProvider>
        implements Provider<ContentResourceProvider> {
    /**
     * The module whose method get invokes; it is the same instance the module adapter passes to
     * every binding it registers.
     */
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesContentResourceProviderProvidesAdapter(DomainProviderModule module) {
        super("com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider", true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule", "providesContentResourceProvider");
        this.module = module;
        setLibrary(true);
    }



    /**
     * Each call builds a new object inside the module; sharing comes only from the singleton flag.
     */
    @Override public ContentResourceProvider get() {
        return module.providesContentResourceProvider();
    }
}
