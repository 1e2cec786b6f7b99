package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides CorporateSyncProgressFlow unscoped (NOT_SINGLETON), so every get() builds a new flow
 * with its own task.
 */
public final class CorporateSyncProgressFlow$$InjectAdapter extends Binding<CorporateSyncProgressFlow>
    implements MembersInjector<CorporateSyncProgressFlow>, Provider<CorporateSyncProgressFlow> {
  private Binding<Task> syncClassroomsTask;
  private Binding<SyncProgressFlow> supertype;

  public CorporateSyncProgressFlow$$InjectAdapter() {
    super("com.ef.core.engage.execution.flows.CorporateSyncProgressFlow", "members/com.ef.core.engage.execution.flows.CorporateSyncProgressFlow", NOT_SINGLETON, CorporateSyncProgressFlow.class);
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
    syncClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", CorporateSyncProgressFlow.class, getClass().getClassLoader());
    // Requests the SyncProgressFlow members binding, so fields declared in the superclass are
    // injected as well.
    supertype = (Binding<SyncProgressFlow>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.flows.SyncProgressFlow", CorporateSyncProgressFlow.class, getClass().getClassLoader(), false, true);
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
  public CorporateSyncProgressFlow get() {
    // init() is not called here; callers must call it after injection, since it uses
    // syncClassroomsTask.
    CorporateSyncProgressFlow result = new CorporateSyncProgressFlow();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields and methods on the supplied instance.
   */
  @Override
  public void injectMembers(CorporateSyncProgressFlow object) {
    // The subclass field is set first, then the SyncProgressFlow members are injected.
    object.syncClassroomsTask = syncClassroomsTask.get();
    supertype.injectMembers(object);
  }
}
