/*
 * Describes EngageTaskProviderModule to Dagger. It creates the module and, in getBindings,
 * registers one provides binding per task method. Every binding wraps the same module instance
 * that is passed to getBindings.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class EngageTaskProviderModule$$ModuleAdapter extends ModuleAdapter<EngageTaskProviderModule> {
    /**
     * These three arrays are empty, so the module names no entry-point types, requests no static
     * injections and includes no other modules.
     */
    private static final String[] INJECTS = {

    };
    private static final Class<?>[] STATIC_INJECTIONS = {

    };
    private static final Class<?>[] INCLUDES = {

    };


    public EngageTaskProviderModule$$ModuleAdapter() {
        // The flags repeat the @Module settings: overrides true, complete false, library true.
        // This module's bindings therefore replace bindings with the same key from other modules,
        // and dependencies it cannot resolve are allowed.
        super(EngageTaskProviderModule.class, INJECTS, STATIC_INJECTIONS,
                true /*overrides*/,
                INCLUDES,
                false,
                true);
    }

    @Override
    public EngageTaskProviderModule newModule() {
        return new EngageTaskProviderModule();
    }

    @Override
    public void getBindings(BindingsGroup map, EngageTaskProviderModule module) {

        // Each key string must match the key passed to that adapter's super constructor and the
        // @Named value on the module method.
        map.contributeProvidesBinding("@javax.inject.Named(value=checkUnitTask)/com.ef.engage.domainlayer.workflow.Task", new EngageTaskProviderModule$$ModuleAdapter$ProvidesCheckUnitTaskProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=removeLocalData)/com.ef.engage.domainlayer.workflow.Task", new EngageTaskProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataTaskProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=loadProgressTask)/com.ef.engage.domainlayer.workflow.Task", new EngageTaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter(module));
    }
}
