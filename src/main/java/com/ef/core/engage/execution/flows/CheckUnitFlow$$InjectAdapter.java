package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides CheckUnitFlow unscoped (NOT_SINGLETON), so every get() builds a new flow.
 */
public final class CheckUnitFlow$$InjectAdapter extends Binding<CheckUnitFlow>
    implements MembersInjector<CheckUnitFlow>, Provider<CheckUnitFlow> {
  private Binding<Task> checkUnitTask;
  private Binding<Flow> supertype;

  public CheckUnitFlow$$InjectAdapter() {
    super("com.ef.core.engage.execution.flows.CheckUnitFlow", "members/com.ef.core.engage.execution.flows.CheckUnitFlow", NOT_SINGLETON, CheckUnitFlow.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the @Named("checkUnitTask") qualifier on the field, or linking finds no
    // Task binding.
    checkUnitTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=checkUnitTask)/com.ef.engage.domainlayer.workflow.Task", CheckUnitFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", CheckUnitFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the full dependency graph for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies; none are needed for construction, since the
    // constructor takes no arguments.
    injectMembersBindings.add(checkUnitTask);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to initialize a new instance of the class.
   */
  @Override
  public CheckUnitFlow get() {
    // The constructor already injects itself through DomainProvider, so injectMembers assigns
    // checkUnitTask a second time.
    CheckUnitFlow result = new CheckUnitFlow();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields and methods on the supplied instance.
   */
  @Override
  public void injectMembers(CheckUnitFlow object) {
    // The subclass field is set first, then the Flow members are injected.
    object.checkUnitTask = checkUnitTask.get();
    supertype.injectMembers(object);
  }
}
