/*
 * Wraps providesCoursewareUtilities as the graph's provider for AbstractCoursewareUtilities; it
 * keeps the module it was built with and delegates to it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesCoursewareUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractCoursewareUtilities>
        implements Provider<AbstractCoursewareUtilities> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesCoursewareUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        // The last argument names the module method, so renaming that method means keeping this
        // string in step with the call in get.
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesCoursewareUtilities");
        this.module = module;
        setLibrary(true);
    }

    /**
     * Returns whatever the module builds, typed as the abstract utilities interface.
     */
    @Override public AbstractCoursewareUtilities get() {
        return module.providesCoursewareUtilities();
    }
}
