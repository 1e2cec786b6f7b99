/*
 * Lets the injection graph fill ModuleViewModel's engageUtilities field. attach looks up the
 * binding for AbstractEngageUtilities by its class-name key, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies its value into the object. attach must
 * run before injectMembers, or the field binding is still null.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that sets the injected fields of a ModuleViewModel.
 */
public final class ModuleViewModel$$InjectAdapter extends Binding<ModuleViewModel> implements MembersInjector<ModuleViewModel> {
  private Binding<AbstractEngageUtilities> engageUtilities;

  public ModuleViewModel$$InjectAdapter() {
    // The null provider key means the graph injects fields into existing instances but never
    // creates them: the constructor takes the module.
    super(null, "members/com.ef.core.engage.ui.viewmodels.ModuleViewModel", false, ModuleViewModel.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the full class name. The linker resolves it against the graph, using this class's
    // loader.
    engageUtilities = (Binding<AbstractEngageUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", ModuleViewModel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(engageUtilities);
  }

  @Override
  public void injectMembers(ModuleViewModel object) {
    // Writes the protected field directly, which is allowed because this class is in the same
    // package.
    object.engageUtilities = engageUtilities.get();
  }

}
