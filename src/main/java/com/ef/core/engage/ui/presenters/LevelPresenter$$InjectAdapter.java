/*
 * Dagger members injector for LevelPresenter. attach looks up a binding for
 * AbstractEnrollmentSyncHandler and the members binding of BasePresenter, and getDependencies
 * reports both. injectMembers then sets the handler field and delegates to the supertype binding,
 * which fills in the inherited fields. attach must run before injectMembers, because both bindings
 * stay null until it does.
 */
package com.ef.core.engage.ui.presenters;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LevelPresenter$$InjectAdapter extends Binding<LevelPresenter>
    implements MembersInjector<LevelPresenter> {
    private Binding<AbstractEnrollmentSyncHandler> enrollmentSyncHandler;
    private Binding<BasePresenter> supertype;

    public LevelPresenter$$InjectAdapter() {
        // There is no provide key, only a members key, so this binding fills fields of an existing
        // instance rather than constructing one.
        super(null, "members/com.ef.core.engage.ui.presenters.LevelPresenter", false,
            LevelPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        enrollmentSyncHandler = (Binding<AbstractEnrollmentSyncHandler>) linker.requestBinding("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", LevelPresenter.class, getClass().getClassLoader());
        supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter", LevelPresenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(enrollmentSyncHandler);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(LevelPresenter object) {
        object.enrollmentSyncHandler = enrollmentSyncHandler.get();
        // The subclass field is assigned first, then the inherited members are injected through
        // the base-class binding.
        supertype.injectMembers(object);
    }
}
