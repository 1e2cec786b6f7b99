/*
 * Binds the Courseware type name to BaseProviderModule.providesCourseware, so every Courseware
 * injection point is served through this adapter's get.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.Courseware;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesCoursewareProvidesAdapter extends ProvidesBinding<Courseware> implements Provider<Courseware> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesCoursewareProvidesAdapter(BaseProviderModule module) {
    // The singleton flag means that within one graph providesCourseware runs at most once and all
    // requesters share its result.
    super("com.ef.engage.domainlayer.model.Courseware", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesCourseware");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Courseware get() {
    return module.providesCourseware();
  }
}
