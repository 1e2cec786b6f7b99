/*
 * Supplies AbstractEnrollmentUtilities to the Dagger graph by calling the module's
 * providesEnrolmentUtilities. The class and the method use one spelling, the interface another.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesEnrolmentUtilitiesProvidesAdapter
        extends ProvidesBinding<AbstractEnrollmentUtilities>
        implements Provider<AbstractEnrollmentUtilities> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesEnrolmentUtilitiesProvidesAdapter(
            DomainProviderModule module) {
        // The key matches the interface's double-l spelling, which is what injection points
        // declaring AbstractEnrollmentUtilities look up.
        super("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities",
                true, "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesEnrolmentUtilities");
        this.module = module;
        // Marked library so that an unused binding does not fail graph validation.
        setLibrary(true);
    }

    @Override public AbstractEnrollmentUtilities get() {
        return module.providesEnrolmentUtilities();
    }
}
