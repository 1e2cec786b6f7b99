/*
 * Serves AbstractCoursewareService from the Dagger graph by calling the module's
 * providesCoursewareService whenever the binding is asked for a value.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesCoursewareServiceProvidesAdapter
        extends ProvidesBinding<AbstractCoursewareService>
        implements Provider<AbstractCoursewareService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesCoursewareServiceProvidesAdapter(
            DomainProviderModule module) {
        // The key is the interface name, so injection points typed as AbstractCoursewareService
        // resolve here. The singleton flag being true means one shared service per graph.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesCoursewareService");
        this.module = module;
        setLibrary(true);
    }

    @Override public AbstractCoursewareService get() {
        return module.providesCoursewareService();
    }
}
