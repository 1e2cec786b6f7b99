/*
 * Describes EngageFlowProviderModule to Dagger. newModule builds the module, and getBindings hands
 * that one instance to two provides adapters, one for each named Flow key.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class EngageFlowProviderModule$$ModuleAdapter extends ModuleAdapter<EngageFlowProviderModule> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public EngageFlowProviderModule$$ModuleAdapter() {
    // With empty injects, static and include lists and complete=false, the module only supplies
    // bindings. It does not have to resolve its own dependencies, and overrides=true lets its keys
    // replace same-key bindings elsewhere.
    super(EngageFlowProviderModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public EngageFlowProviderModule newModule() {
    return new EngageFlowProviderModule();
  }

  @Override
  public void getBindings(BindingsGroup map, EngageFlowProviderModule module) {
    // Each key joins the @Named qualifier to the Flow type, so the two bindings stay distinct even
    // though both produce a Flow.
    map.contributeProvidesBinding("@javax.inject.Named(value=checkUnitFlow)/com.ef.engage.domainlayer.workflow.Flow", new EngageFlowProviderModule$$ModuleAdapter$ProvidesCheckUnitFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=removeLocalDataFlow)/com.ef.engage.domainlayer.workflow.Flow", new EngageFlowProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataFlowProvidesAdapter(module));
  }
}
