/*
 * Dagger binding that builds and fills ActivityDataProviderImpl. attach first asks the linker for
 * the IDataProvider binding, getDependencies reports it as a members dependency, and get
 * constructs an instance and injects it. attach must run before get or injectMembers, because the
 * dataProvider binding is null until then.
 */
package com.ef.engage.domainlayer.content;

import com.ef.core.datalayer.repository.IDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityDataProviderImpl$$InjectAdapter extends Binding<ActivityDataProviderImpl> implements MembersInjector<ActivityDataProviderImpl>, Provider<ActivityDataProviderImpl> {
  private Binding<IDataProvider> dataProvider;

  public ActivityDataProviderImpl$$InjectAdapter() {
    super("com.ef.engage.domainlayer.content.ActivityDataProviderImpl", "members/com.ef.engage.domainlayer.content.ActivityDataProviderImpl", false, ActivityDataProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<IDataProvider>) linker.requestBinding("com.ef.core.datalayer.repository.IDataProvider", ActivityDataProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public ActivityDataProviderImpl get() {
    ActivityDataProviderImpl result = new ActivityDataProviderImpl();
    // The constructor already injects through the domain graph, so the field is assigned a second
    // time here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityDataProviderImpl object) {
    object.dataProvider = dataProvider.get();
  }

}
