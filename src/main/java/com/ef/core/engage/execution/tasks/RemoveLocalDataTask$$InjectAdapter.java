/*
 * Supplies RemoveLocalDataTask to the Dagger 1 object graph. attach resolves bindings for the user
 * utilities, the download progress utilities and the Task superclass members, and getDependencies
 * lists all three as members-injection dependencies. injectMembers fills both fields and then
 * delegates to the superclass binding. get builds the task with its no-arg constructor and injects
 * it, which requires attach to have run first.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RemoveLocalDataTask$$InjectAdapter extends Binding<RemoveLocalDataTask> implements Provider<RemoveLocalDataTask>, MembersInjector<RemoveLocalDataTask> {
    private Binding<AbstractEngageUserUtilities> engageUserUtilities;
    private Binding<AbstractDownloadProgressUtilities> downloadProgressUtilities;
    private Binding<Task> supertype;

    public RemoveLocalDataTask$$InjectAdapter() {
        super("com.ef.core.engage.execution.tasks.RemoveLocalDataTask", "members/com.ef.core.engage.execution.tasks.RemoveLocalDataTask", false, RemoveLocalDataTask.class);
    }

    @Override public void attach(Linker linker) {
        engageUserUtilities = (Binding<AbstractEngageUserUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities", RemoveLocalDataTask.class, getClass().getClassLoader());
        downloadProgressUtilities = (Binding<AbstractDownloadProgressUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities", RemoveLocalDataTask.class, getClass().getClassLoader());
        // The superclass members binding is requested with mustHaveInjections false, so linking
        // does not require Task to declare injected fields.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", RemoveLocalDataTask.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(engageUserUtilities);
        injectMembersBindings.add(downloadProgressUtilities);
        injectMembersBindings.add(supertype);
    }

    @Override public RemoveLocalDataTask get() {
        // RemoveLocalDataTask's constructor already injects from DomainProvider's graph, so
        // injectMembers here sets the same fields again.
        RemoveLocalDataTask result = new RemoveLocalDataTask();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(RemoveLocalDataTask object) {
        object.engageUserUtilities = engageUserUtilities.get();
        object.downloadProgressUtilities = downloadProgressUtilities.get();
        supertype.injectMembers(object);
    }
}
