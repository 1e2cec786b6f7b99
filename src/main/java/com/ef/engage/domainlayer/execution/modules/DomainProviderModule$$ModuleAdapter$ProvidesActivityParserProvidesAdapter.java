/*
 * Supplies ActivityParser to the Dagger graph by delegating to
 * DomainProviderModule.providesActivityParser on the module instance passed in.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ActivityParser;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter
        extends ProvidesBinding<ActivityParser>
        implements Provider<ActivityParser> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter(DomainProviderModule module) {
        super("com.ef.engage.domainlayer.content.interfaces.ActivityParser", true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule", "providesActivityParser");
        this.module = module;
        // The library flag tells Dagger's graph checks not to report this binding when nothing in
        // the graph injects an ActivityParser.
        setLibrary(true);
    }



    @Override public ActivityParser get() {
        return module.providesActivityParser();
    }
}
