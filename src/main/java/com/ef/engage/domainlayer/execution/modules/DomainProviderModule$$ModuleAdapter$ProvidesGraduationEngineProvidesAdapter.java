/*
 * Forwards requests for AbstractGraduationEngine to DomainProviderModule.providesGraduationEngine,
 * making the module's engine available for injection.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesGraduationEngineProvidesAdapter
        extends ProvidesBinding<AbstractGraduationEngine>
        implements Provider<AbstractGraduationEngine> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesGraduationEngineProvidesAdapter(
            DomainProviderModule module) {
        // The singleton flag is true, so the graph keeps one engine from the module and returns it
        // to every dependent.
        super("com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesGraduationEngine");
        this.module = module;
        setLibrary(true);
    }

    @Override public AbstractGraduationEngine get() {
        // The module constructs the concrete engine; this adapter only exposes it under the
        // abstract type.
        return module.providesGraduationEngine();
    }
}
