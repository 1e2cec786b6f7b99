/*
 * Lets Dagger build and inject CorporateProgressService. attach looks up the
 * AbstractEnrollmentUtilities binding and the members binding of ProgressService, and
 * getDependencies reports both. injectMembers fills enrollmentUtilities and then delegates to the
 * ProgressService injector for the inherited fields. get() builds the object with its no-argument
 * constructor and injects it, so attach must have run first.
 */
package com.ef.core.engage.execution.services;

import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CorporateProgressService$$InjectAdapter extends Binding<CorporateProgressService> implements Provider<CorporateProgressService>, MembersInjector<CorporateProgressService> {
  private Binding<AbstractEnrollmentUtilities> enrollmentUtilities;
  private Binding<ProgressService> supertype;

  public CorporateProgressService$$InjectAdapter() {
    super("com.ef.core.engage.execution.services.CorporateProgressService", "members/com.ef.core.engage.execution.services.CorporateProgressService", false, CorporateProgressService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    enrollmentUtilities = (Binding<AbstractEnrollmentUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", CorporateProgressService.class, getClass().getClassLoader());
    // The two flags let ProgressService have no injectable members of its own and mark the lookup
    // as a library binding.
    supertype = (Binding<ProgressService>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.services.ProgressService", CorporateProgressService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(enrollmentUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CorporateProgressService get() {
    CorporateProgressService result = new CorporateProgressService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CorporateProgressService object) {
    // The subclass field is filled before the inherited ones. updateProgressWithGraduation relies
    // on enrollmentUtilities and on the courseware field inherited from ProgressService.
    object.enrollmentUtilities = enrollmentUtilities.get();
    supertype.injectMembers(object);
  }

}
