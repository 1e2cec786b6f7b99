/*
 * Fills a ModulePresenter's injected members through Dagger's linker. attach requests a binding
 * for the enrollment sync handler and a members-only binding for the BasePresenter supertype, and
 * getDependencies reports both as member-injection dependencies. injectMembers sets the handler
 * field, then lets the supertype binding fill the inherited fields. attach must run before
 * injectMembers, because both fields stay null until it does.
 */
package com.ef.core.engage.ui.presenters;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unchecked")
public final class ModulePresenter$$InjectAdapter extends Binding<ModulePresenter> implements MembersInjector<ModulePresenter> {
    private Binding<AbstractEnrollmentSyncHandler> enrollmentSyncHandler;
    private Binding<BasePresenter> supertype;

    public ModulePresenter$$InjectAdapter() {
        // The null provide key with a members/ key makes this a members-only binding, and false
        // marks it as not a singleton.
        super(null, "members/com.ef.core.engage.ui.presenters.ModulePresenter", false, com.ef.core.engage.ui.presenters.ModulePresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        enrollmentSyncHandler = (Binding<AbstractEnrollmentSyncHandler>) linker.requestBinding("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", ModulePresenter.class, getClass().getClassLoader());
        supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter", ModulePresenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(enrollmentSyncHandler);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ModulePresenter object) {
        object.enrollmentSyncHandler = enrollmentSyncHandler.get();
        // The supertype binding runs after the handler is assigned, so fields declared in
        // BasePresenter are filled by their own binding rather than here.
        supertype.injectMembers(object);
    }
}
