/*
 * Serves requests for the abstract workflow executor type through
 * BaseProviderModule.providesWorkflowProvider, which returns a WorkflowExecutor.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesWorkflowProviderProvidesAdapter extends ProvidesBinding<AbstractWorkflowExecutor> implements Provider<AbstractWorkflowExecutor> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesWorkflowProviderProvidesAdapter(BaseProviderModule module) {
    // The key names the abstract class, so injection points must declare AbstractWorkflowExecutor
    // rather than the concrete class to be served by this binding.
    super("com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesWorkflowProvider");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractWorkflowExecutor get() {
    return module.providesWorkflowProvider();
  }
}
