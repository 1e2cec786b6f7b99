/*
 * Dagger binding for EFDroidApp that can both create the application object and fill its injected
 * engageProvider field. The linker must call attach first, which resolves the
 * AbstractEngageProvider binding. getDependencies then reports that binding as a members
 * dependency, and get or injectMembers read from it.
 */
package com.ef.core.engage.application;

import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This is generated file
 */
public final class EFDroidApp$$InjectAdapter extends Binding<EFDroidApp> implements MembersInjector<EFDroidApp>, Provider<EFDroidApp> {
  private Binding<AbstractEngageProvider> engageProvider;

  public EFDroidApp$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for a non-singleton binding, and
    // EFDroidApp as the requiring class.
    super("com.ef.core.engage.application.EFDroidApp", "members/com.ef.core.engage.application.EFDroidApp", false, EFDroidApp.class);
  }

  @Override
  public void attach(Linker linker) {
    engageProvider = (Binding<AbstractEngageProvider>) linker.requestBinding("com.ef.core.engage.providers.interfaces.AbstractEngageProvider", EFDroidApp.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(engageProvider);
  }

  @Override
  public EFDroidApp get() {
    EFDroidApp result = new EFDroidApp();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EFDroidApp object) {
    object.engageProvider = engageProvider.get();
  }

}
