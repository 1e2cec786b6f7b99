/*
 * Supplies CorporateSyncEnrollmentTask to the Dagger 1 object graph. attach resolves the
 * enrollment sync handler binding and the members binding of SyncEnrollmentTask, and
 * getDependencies lists both as members-injection dependencies. injectMembers sets syncHandler and
 * then passes the object on for superclass injection. get creates the task with its no-arg
 * constructor and injects it, so attach must have run first.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CorporateSyncEnrollmentTask$$InjectAdapter extends Binding<CorporateSyncEnrollmentTask> implements Provider<CorporateSyncEnrollmentTask>, MembersInjector<CorporateSyncEnrollmentTask> {
    private Binding<AbstractEnrollmentSyncHandler> syncHandler;
    private Binding<SyncEnrollmentTask> supertype;

    public CorporateSyncEnrollmentTask$$InjectAdapter() {
        super("com.ef.core.engage.execution.tasks.CorporateSyncEnrollmentTask", "members/com.ef.core.engage.execution.tasks.CorporateSyncEnrollmentTask", false, CorporateSyncEnrollmentTask.class);
    }

    @Override public void attach(Linker linker) {
        syncHandler = (Binding<AbstractEnrollmentSyncHandler>) linker.requestBinding("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", CorporateSyncEnrollmentTask.class, getClass().getClassLoader());
        // The superclass members binding is requested with mustHaveInjections false, so linking
        // does not require SyncEnrollmentTask to declare injected fields.
        supertype = (Binding<SyncEnrollmentTask>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask", CorporateSyncEnrollmentTask.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(syncHandler);
        injectMembersBindings.add(supertype);
    }

    @Override public CorporateSyncEnrollmentTask get() {
        CorporateSyncEnrollmentTask result = new CorporateSyncEnrollmentTask();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(CorporateSyncEnrollmentTask object) {
        object.syncHandler = syncHandler.get();
        supertype.injectMembers(object);
    }
}
