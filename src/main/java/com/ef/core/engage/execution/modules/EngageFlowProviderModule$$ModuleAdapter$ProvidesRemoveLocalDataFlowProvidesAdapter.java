/*
 * Wraps EngageFlowProviderModule.providesRemoveLocalDataFlow as a Dagger binding for the Flow
 * named removeLocalDataFlow, and each get() call returns a new RemoveLocalDataFlow.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageFlowProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule$$ModuleAdapter$ProvidesRemoveLocalDataFlowProvidesAdapter(EngageFlowProviderModule module) {
    // Here false means not singleton, so Dagger calls get() for every injection; library marking
    // stops unused-binding reports for this key.
    super("@javax.inject.Named(value=removeLocalDataFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.core.engage.execution.modules.EngageFlowProviderModule", "providesRemoveLocalDataFlow");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Flow get() {
    return module.providesRemoveLocalDataFlow();
  }
}
