/*
 * Makes AbstractUserService injectable by forwarding each request to
 * DomainProviderModule.providesUserService.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DomainProviderModule$$ModuleAdapter$ProvidesUserServiceProvidesAdapter
        extends ProvidesBinding<AbstractUserService>
        implements Provider<AbstractUserService> {
    private final DomainProviderModule module;

    public DomainProviderModule$$ModuleAdapter$ProvidesUserServiceProvidesAdapter(
            DomainProviderModule module) {
        // Passes the binding key and the singleton flag; the module and method names appear in
        // Dagger's error messages about this binding.
        super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService", true,
                "com.ef.engage.domainlayer.execution.modules.DomainProviderModule",
                "providesUserService");
        this.module = module;
        setLibrary(true);
    }

    /**
     * The result comes straight from the module, which builds a UserService.
     */
    @Override public AbstractUserService get() {
        return module.providesUserService();
    }
}
