/*
 * Wraps EngageFlowProviderModule.providesCheckUnitFlow as a Dagger binding for the Flow named
 * checkUnitFlow, so each get() call asks the module for a new CheckUnitFlow.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageFlowProviderModule$$ModuleAdapter$ProvidesCheckUnitFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule$$ModuleAdapter$ProvidesCheckUnitFlowProvidesAdapter(EngageFlowProviderModule module) {
    // The false second argument leaves this binding unscoped, matching the module method that has
    // no @Singleton; setLibrary(true) keeps Dagger from reporting it when nothing injects it.
    super("@javax.inject.Named(value=checkUnitFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.core.engage.execution.modules.EngageFlowProviderModule", "providesCheckUnitFlow");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Flow get() {
    return module.providesCheckUnitFlow();
  }
}
