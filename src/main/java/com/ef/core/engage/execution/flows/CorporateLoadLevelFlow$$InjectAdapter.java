package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides CorporateLoadLevelFlow unscoped (NOT_SINGLETON), so every get() builds a new flow with
 * its own task.
 */
public final class CorporateLoadLevelFlow$$InjectAdapter extends Binding<CorporateLoadLevelFlow>
    implements MembersInjector<CorporateLoadLevelFlow>, Provider<CorporateLoadLevelFlow> {
  private Binding<Task> initClassroomsTask;
  private Binding<LoadLevelFlow> supertype;

  public CorporateLoadLevelFlow$$InjectAdapter() {
    super("com.ef.core.engage.execution.flows.CorporateLoadLevelFlow", "members/com.ef.core.engage.execution.flows.CorporateLoadLevelFlow", NOT_SINGLETON, CorporateLoadLevelFlow.class);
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
    initClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=initClassrooms)/com.ef.engage.domainlayer.workflow.Task", CorporateLoadLevelFlow.class, getClass().getClassLoader());
    // Requests the LoadLevelFlow members binding, so fields declared in the superclass are
    // injected as well.
    supertype = (Binding<LoadLevelFlow>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.flows.LoadLevelFlow", CorporateLoadLevelFlow.class, getClass().getClassLoader(), false, true);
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
  public CorporateLoadLevelFlow get() {
    // init() is not called here; callers must call it after injection, since it uses
    // initClassroomsTask.
    CorporateLoadLevelFlow result = new CorporateLoadLevelFlow();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields and methods on the supplied instance.
   */
  @Override
  public void injectMembers(CorporateLoadLevelFlow object) {
    // The subclass field is set first, then the LoadLevelFlow members are injected.
    object.initClassroomsTask = initClassroomsTask.get();
    supertype.injectMembers(object);
  }
}
