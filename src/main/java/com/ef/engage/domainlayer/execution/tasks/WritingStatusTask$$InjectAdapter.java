package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which injects the members defined by
 * {@link WritingStatusTask} and its inheritance hierarchy.
 *
 * This implementation also provides a {@link javax.inject.Provider} interface to
 * request instances through Dagger.
 */
public final class WritingStatusTask$$InjectAdapter extends Binding<WritingStatusTask>
        implements MembersInjector<WritingStatusTask>, Provider<WritingStatusTask> {
    private Binding<AbstractProgressUtilities> progressUtilities;
    private Binding<Task> supertype;

    public WritingStatusTask$$InjectAdapter() {
        // False makes it a non-singleton, so each get() returns a fresh task.
        super("com.ef.engage.domainlayer.execution.tasks.WritingStatusTask", "members/com.ef.engage.domainlayer.execution.tasks.WritingStatusTask", false, WritingStatusTask.class);
    }

    /**
     * Links the bindings this adapter depends on.
     *
     * @param linker the linker used to bind and provide dependencies.
     */
    @Override
    public void attach(Linker linker) {
        // The key must match the fully qualified interface name, or linking fails to find the
        // binding.
        progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", WritingStatusTask.class, getClass().getClassLoader());
        // Requests Task's members only. The two flags mark it as a library binding that need not
        // be injectable itself.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", WritingStatusTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the members-injection dependencies of this binding to {@code injectMembersBindings}.
     *
     * @param injectMembersBindings a sink for this binding's members-injection dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies; construction needs nothing injected.
        injectMembersBindings.add(progressUtilities);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@code WritingStatusTask}.
     */
    @Override
    public WritingStatusTask get() {
        // The constructor already injects via the domain graph, and injectMembers then sets
        // progressUtilities again from this adapter.
        WritingStatusTask result = new WritingStatusTask();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     */
    @Override
    public void injectMembers(WritingStatusTask object) {
        object.progressUtilities = progressUtilities.get();
        // Task's fields are injected after the subclass field.
        supertype.injectMembers(object);
    }
}
