/*
 * Registers the module's providesProgressEngine under the AbstractProgress key, so the binding's
 * name and the injected type differ.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesProgressEngineProvidesAdapter
        extends ProvidesBinding<AbstractProgress>
        implements Provider<AbstractProgress> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesProgressEngineProvidesAdapter(
            DomainProviderModule module) {
        // Injection points ask for AbstractProgress, so that string, not ProgressEngine, is what
        // matches them.
        super("com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress", true,
                "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesProgressEngine");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Delegates to the module whenever the graph needs a value for this key.
     */
    @Override public AbstractProgress get() {
        return module.providesProgressEngine();
    }
}
