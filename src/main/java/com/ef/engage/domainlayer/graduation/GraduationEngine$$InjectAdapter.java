package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation, which is also classed as traditional
 * {@code MembersInjector} and {@code Provider} rolled into one instance.
 *
 * This class is public for technical reasons and should not be used directly.
 */
public final class GraduationEngine$$InjectAdapter extends Binding<GraduationEngine> implements Provider<GraduationEngine>, MembersInjector<GraduationEngine> {
  /**
   * Binding for the injected progressEngine field, resolved by attach before injectMembers runs.
   */
  private Binding<AbstractProgress> field_progressEngine;

  public GraduationEngine$$InjectAdapter() {
    super("com.ef.engage.domainlayer.graduation.GraduationEngine", "members/com.ef.engage.domainlayer.graduation.GraduationEngine", false, com.ef.engage.domainlayer.graduation.GraduationEngine.class);
  }

  @Override
  public void attach(Linker linker) {
    field_progressEngine = (Binding<AbstractProgress>) linker.requestBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress", GraduationEngine.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(field_progressEngine);
  }

  /**
   * The constructor already injects through DomainProvider, so injectMembers then sets
   * progressEngine a second time.
   */
  @Override
  public GraduationEngine get() {
    GraduationEngine result = new GraduationEngine();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GraduationEngine object) {
    object.progressEngine = field_progressEngine.get();
  }

}
