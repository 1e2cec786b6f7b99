/*
 * Injects LessonPresenter's fields for the dependency graph. attach must run first: it asks the
 * linker for the AbstractEnrollmentSyncHandler binding and for the members binding of
 * BasePresenter. getDependencies reports both as member-injection dependencies. injectMembers sets
 * enrollmentSyncHandler from its binding and then lets the BasePresenter binding inject the
 * inherited fields into the same object.
 */
package com.ef.core.engage.ui.presenters;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LessonPresenter$$InjectAdapter extends Binding<LessonPresenter> implements MembersInjector<LessonPresenter> {
  private Binding<AbstractEnrollmentSyncHandler> enrollmentSyncHandler;
  private Binding<BasePresenter> supertype;

  public LessonPresenter$$InjectAdapter() {
    super(null, "members/com.ef.core.engage.ui.presenters.LessonPresenter", false, LessonPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    enrollmentSyncHandler = (Binding<AbstractEnrollmentSyncHandler>) linker.requestBinding("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", LessonPresenter.class, getClass().getClassLoader());
    // The members/ key asks for a binding that injects fields into an existing BasePresenter
    // instance rather than one that constructs it.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter", LessonPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(enrollmentSyncHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LessonPresenter object) {
    object.enrollmentSyncHandler = enrollmentSyncHandler.get();
    supertype.injectMembers(object);
  }
}
