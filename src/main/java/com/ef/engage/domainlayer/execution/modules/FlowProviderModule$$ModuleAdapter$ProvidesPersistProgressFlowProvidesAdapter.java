/*
 * Binds the Flow named persistProgressFlow to the module's providesPersistProgressFlow, so each
 * injection of that named Flow calls the module method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FlowProviderModule$$ModuleAdapter$ProvidesPersistProgressFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule$$ModuleAdapter$ProvidesPersistProgressFlowProvidesAdapter(FlowProviderModule module) {
    // The key must match the @Named value and the key used in getBindings; false means no
    // singleton, so each lookup builds a new flow.
    super("@javax.inject.Named(value=persistProgressFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.engage.domainlayer.execution.modules.FlowProviderModule", "providesPersistProgressFlow");
    this.module = module;
    // Library bindings are not reported as unused when nothing injects them.
    setLibrary(true);
  }

  @Override
  public Flow get() {
    // The module method returns a new PersistProgressFlow on every call.
    return module.providesPersistProgressFlow();
  }
}
