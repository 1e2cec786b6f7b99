package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides CorporateChangeLevelFlow unscoped (NOT_SINGLETON), so every get() builds a new flow
 * with its own task.
 */
public final class CorporateChangeLevelFlow$$InjectAdapter extends Binding<CorporateChangeLevelFlow>
    implements MembersInjector<CorporateChangeLevelFlow>, Provider<CorporateChangeLevelFlow> {
  private Binding<Task> initClassroomsTask;
  private Binding<ChangeLevelFlow> supertype;

  public CorporateChangeLevelFlow$$InjectAdapter() {
    super("com.ef.core.engage.execution.flows.CorporateChangeLevelFlow", "members/com.ef.core.engage.execution.flows.CorporateChangeLevelFlow", NOT_SINGLETON, CorporateChangeLevelFlow.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the @Named("initClassrooms") qualifier on the field, or linking finds no
    // Task binding.
    initClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=initClassrooms)/com.ef.engage.domainlayer.workflow.Task", CorporateChangeLevelFlow.class, getClass().getClassLoader());
    // Requests the ChangeLevelFlow members binding, so fields declared in the superclass are
    // injected as well.
    supertype = (Binding<ChangeLevelFlow>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow", CorporateChangeLevelFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the full dependency graph for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies; construction needs none.
    injectMembersBindings.add(initClassroomsTask);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to initialize a new instance of the class.
   */
  @Override
  public CorporateChangeLevelFlow get() {
    // init() is not called here; callers must call it after injection, since it uses
    // initClassroomsTask.
    CorporateChangeLevelFlow result = new CorporateChangeLevelFlow();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields and methods on the supplied instance.
   */
  @Override
  public void injectMembers(CorporateChangeLevelFlow object) {
    // The subclass field is set first, then the ChangeLevelFlow members are injected.
    object.initClassroomsTask = initClassroomsTask.get();
    supertype.injectMembers(object);
  }
}
