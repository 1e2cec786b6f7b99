/*
 * Builds and fills ProgressService instances for the injection graph. A Linker first calls attach,
 * which looks up one binding per dependency by its key string. get then constructs the service and
 * hands it to injectMembers, which copies each binding's value into the service's fields and
 * finally lets the BaseProvider members binding fill the inherited fields. attach must run before
 * get or injectMembers, because every binding field stays null until then.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object that can be injected.
 */
public final class ProgressService$$InjectAdapter extends Binding<ProgressService> implements MembersInjector<ProgressService>, Provider<ProgressService> {
  /**
   * Each field holds the binding for one injected member of ProgressService, plus one for the
   * superclass members; all are null until attach assigns them.
   */
  private Binding<Courseware> courseware;
  private Binding<Lazy<Flow>> syncProgressFlow;
  private Binding<Lazy<Flow>> persistWritingRecordFlow;
  private Binding<Lazy<Flow>> persistProgressFlow;
  private Binding<Lazy<Flow>> writingStatusFlow;
  private Binding<AbstractCoursewareUtilities> coursewareUtilities;
  private Binding<AbstractProgressUtilities> progressUtilities;
  private Binding<BaseProvider> supertype;

  public ProgressService$$InjectAdapter() {
    // The first key is used to provide whole instances and the "members/" key to inject an
    // existing object; false means the binding is not marked singleton.
    super("com.ef.engage.domainlayer.execution.services.ProgressService", "members/com.ef.engage.domainlayer.execution.services.ProgressService", false, ProgressService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", ProgressService.class, getClass().getClassLoader());
    // Each flow key joins the @Named value on the matching ProgressService field with the
    // Lazy<Flow> type, so renaming a qualifier there also requires changing the string here.
    syncProgressFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=syncProgressFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", ProgressService.class, getClass().getClassLoader());
    persistWritingRecordFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=persistWritingRecordFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", ProgressService.class, getClass().getClassLoader());
    persistProgressFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=persistProgressFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", ProgressService.class, getClass().getClassLoader());
    writingStatusFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=writingStatusFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", ProgressService.class, getClass().getClassLoader());
    coursewareUtilities = (Binding<AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", ProgressService.class, getClass().getClassLoader());
    progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", ProgressService.class, getClass().getClassLoader());
    // The members-only key asks for BaseProvider's field injection rather than a new BaseProvider,
    // so the inherited fields are filled on the same service object.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", ProgressService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is added to injectMembersBindings and none to getBindings, because the
    // no-argument constructor needs nothing from the graph.
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(syncProgressFlow);
    injectMembersBindings.add(persistWritingRecordFlow);
    injectMembersBindings.add(persistProgressFlow);
    injectMembersBindings.add(writingStatusFlow);
    injectMembersBindings.add(coursewareUtilities);
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the object to be injected.
   */
  @Override
  public ProgressService get() {
    ProgressService result = new ProgressService();
    // Fields are filled only after construction, so they are unset while the constructor body
    // runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}.
   */
  @Override
  public void injectMembers(ProgressService object) {
    object.courseware = courseware.get();
    // Getting a Lazy binding yields only a Lazy handle; the Flow behind it is built when the
    // service first calls get on it.
    object.syncProgressFlow = syncProgressFlow.get();
    object.persistWritingRecordFlow = persistWritingRecordFlow.get();
    object.persistProgressFlow = persistProgressFlow.get();
    object.writingStatusFlow = writingStatusFlow.get();
    object.coursewareUtilities = coursewareUtilities.get();
    object.progressUtilities = progressUtilities.get();
    // Superclass fields are injected after the subclass fields, with the same object passed
    // through.
    supertype.injectMembers(object);
  }

}
