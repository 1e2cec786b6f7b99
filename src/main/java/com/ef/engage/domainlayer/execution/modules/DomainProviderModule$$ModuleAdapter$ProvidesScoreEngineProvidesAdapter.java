/*
 * Registers providesScoreEngine as the graph's binding for AbstractScore, keeping the module so
 * each request can reach it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesScoreEngineProvidesAdapter
        extends ProvidesBinding<AbstractScore>
        implements Provider<AbstractScore> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesScoreEngineProvidesAdapter(
            DomainProviderModule module) {
        // The key is AbstractScore and the singleton flag is true, so one ScoreEngine serves every
        // dependent in the graph.
        super("com.ef.engage.domainlayer.graduation.interfaces.AbstractScore", true,
                "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesScoreEngine");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Called by the graph, which then reuses the value under the singleton flag instead of calling
     * again.
     */
    @Override public AbstractScore get() {
        return module.providesScoreEngine();
    }
}
