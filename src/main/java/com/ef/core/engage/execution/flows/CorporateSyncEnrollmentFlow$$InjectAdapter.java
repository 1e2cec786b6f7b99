package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides CorporateSyncEnrollmentFlow unscoped (NOT_SINGLETON), so every get() builds a new flow
 * with its own task.
 */
public final class CorporateSyncEnrollmentFlow$$InjectAdapter extends Binding<CorporateSyncEnrollmentFlow>
    implements MembersInjector<CorporateSyncEnrollmentFlow>, Provider<CorporateSyncEnrollmentFlow> {
  private Binding<Task> syncClassroomsTask;
  private Binding<SyncEnrollmentFlow> supertype;

  public CorporateSyncEnrollmentFlow$$InjectAdapter() {
    super("com.ef.core.engage.execution.flows.CorporateSyncEnrollmentFlow", "members/com.ef.core.engage.execution.flows.CorporateSyncEnrollmentFlow", NOT_SINGLETON, CorporateSyncEnrollmentFlow.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the @Named("syncClassrooms") qualifier on the field, or linking finds no
    // Task binding.
    syncClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", CorporateSyncEnrollmentFlow.class, getClass().getClassLoader());
    // Requests the SyncEnrollmentFlow members binding, so fields declared in the superclass are
    // injected as well.
    supertype = (Binding<SyncEnrollmentFlow>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow", CorporateSyncEnrollmentFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the full dependency graph for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies; construction needs none.
    injectMembersBindings.add(syncClassroomsTask);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to initialize a new instance of the class.
   */
  @Override
  public CorporateSyncEnrollmentFlow get() {
    // init() is not called here; callers must call it after injection, since it uses
    // syncClassroomsTask.
    CorporateSyncEnrollmentFlow result = new CorporateSyncEnrollmentFlow();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields and methods on the supplied instance.
   */
  @Override
  public void injectMembers(CorporateSyncEnrollmentFlow object) {
    // The subclass field is set first, then the SyncEnrollmentFlow members are injected.
    object.syncClassroomsTask = syncClassroomsTask.get();
    supertype.injectMembers(object);
  }
}
