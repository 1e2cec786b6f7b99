/*
 * Binds the User type name to BaseProviderModule.providesUser so that injected User fields share
 * one instance.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.User;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesUserProvidesAdapter extends ProvidesBinding<User> implements Provider<User> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesUserProvidesAdapter(BaseProviderModule module) {
    // The true flag makes the graph cache the first User it gets from the module.
    super("com.ef.engage.domainlayer.model.User", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesUser");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public User get() {
    return module.providesUser();
  }
}
