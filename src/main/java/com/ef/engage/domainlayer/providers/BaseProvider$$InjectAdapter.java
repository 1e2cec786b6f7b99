/*
 * Dagger binding for BaseProvider that can both build a new instance and fill the injectable
 * fields of an existing one. attach() asks the Linker for the bindings of the three dependencies
 * by their type keys, and getDependencies() reports them so the graph can be checked. get() and
 * injectMembers() then read from those bindings, so attach() must have run before either is used.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseProvider$$InjectAdapter extends Binding<BaseProvider> implements MembersInjector<BaseProvider>, Provider<BaseProvider> {
  private Binding<DomainListener> domainListener;
  private Binding<IDataProvider> dataProvider;
  private Binding<AbstractWorkflowExecutor> workflowProvider;

  public BaseProvider$$InjectAdapter() {
    // Registers both a provide key and a members key, so BaseProvider can be requested as a
    // dependency and can also have its fields filled on a subclass instance, as the DomainProvider
    // binding does.
    super("com.ef.engage.domainlayer.providers.BaseProvider", "members/com.ef.engage.domainlayer.providers.BaseProvider", false, BaseProvider.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    domainListener = (Binding<DomainListener>) linker.requestBinding("com.ef.engage.domainlayer.providers.DomainListener", BaseProvider.class, getClass().getClassLoader());
    dataProvider = (Binding<IDataProvider>) linker.requestBinding("com.ef.core.datalayer.repository.IDataProvider", BaseProvider.class, getClass().getClassLoader());
    workflowProvider = (Binding<AbstractWorkflowExecutor>) linker.requestBinding("com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor", BaseProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(domainListener);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(workflowProvider);
  }

  @Override
  public BaseProvider get() {
    // BaseProvider has only its implicit no-argument constructor, so every dependency arrives
    // through the fields set in injectMembers.
    BaseProvider result = new BaseProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseProvider object) {
    object.domainListener = domainListener.get();
    object.dataProvider = dataProvider.get();
    object.workflowProvider = workflowProvider.get();
  }
}
