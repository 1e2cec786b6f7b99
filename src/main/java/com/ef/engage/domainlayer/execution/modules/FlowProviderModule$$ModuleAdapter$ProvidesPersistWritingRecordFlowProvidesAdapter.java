/*
 * Binds the Flow named persistWritingRecordFlow to the module's providesPersistWritingRecordFlow,
 * so each injection of that named Flow calls the module method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FlowProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordFlowProvidesAdapter(FlowProviderModule module) {
    // The key must match the @Named value and the key used in getBindings; false means no
    // singleton, so each lookup builds a new flow.
    super("@javax.inject.Named(value=persistWritingRecordFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.engage.domainlayer.execution.modules.FlowProviderModule", "providesPersistWritingRecordFlow");
    this.module = module;
    // Library bindings are not reported as unused when nothing injects them.
    setLibrary(true);
  }

  @Override
  public Flow get() {
    // The module method returns a new PersistWritingRecordFlow on every call.
    return module.providesPersistWritingRecordFlow();
  }
}
