/*
 * Makes the module's providesContentReader result available as ContentReader; the graph calls get,
 * which forwards to the held module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter
        extends ProvidesBinding<ContentReader>
        implements Provider<ContentReader> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter(DomainProviderModule module) {
        // The arguments are the binding key, the singleton flag, and the owning module and method
        // names that Dagger uses in its diagnostics.
        super("com.ef.engage.domainlayer.content.interfaces.ContentReader", true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule", "providesContentReader");
        this.module = module;
        setLibrary(true);
    }



    @Override public ContentReader get() {
        return module.providesContentReader();
    }
}
