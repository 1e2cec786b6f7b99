/*
 * Connects SyncProgressTask to a Dagger object graph. attach requests bindings for its user,
 * courseware and progress-utility fields and for the Task superclass, and getDependencies reports
 * them. injectMembers assigns the field values and then delegates to the superclass binding.
 * attach must run before get or injectMembers, or the binding fields are still null.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncProgressTask$$InjectAdapter extends Binding<SyncProgressTask>
        implements MembersInjector<SyncProgressTask>, Provider<SyncProgressTask> {
    private Binding<User> user;
    private Binding<Courseware> courseware;
    private Binding<AbstractProgressUtilities> progressUtilities;
    private Binding<Task> supertype;

    public SyncProgressTask$$InjectAdapter() {
        // The first key requests a SyncProgressTask instance and the second injects an existing
        // one; false means no instance is cached between get calls.
        super("com.ef.engage.domainlayer.execution.tasks.SyncProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncProgressTask", false, SyncProgressTask.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", SyncProgressTask.class, getClass().getClassLoader());
        courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", SyncProgressTask.class, getClass().getClassLoader());
        progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", SyncProgressTask.class, getClass().getClassLoader());
        // The members binding for Task injects whatever fields Task declares itself, and the false
        // flag allows Task to have none.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", SyncProgressTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's member dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All dependencies are members dependencies because the task is built with a no-argument
        // constructor.
        injectMembersBindings.add(user);
        injectMembersBindings.add(courseware);
        injectMembersBindings.add(progressUtilities);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new instance with its members injected.
     */
    @Override
    public SyncProgressTask get() {
        // The SyncProgressTask constructor also injects itself from the domain graph, so these
        // fields end up assigned twice.
        SyncProgressTask result = new SyncProgressTask();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the member fields annotated with @Inject.
     */
    @Override
    public void injectMembers(SyncProgressTask object) {
        object.user = user.get();
        object.courseware = courseware.get();
        object.progressUtilities = progressUtilities.get();
        // The superclass is injected after this class's own fields.
        supertype.injectMembers(object);
    }
}
