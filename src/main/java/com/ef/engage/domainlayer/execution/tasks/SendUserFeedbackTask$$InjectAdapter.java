/*
 * Lets the Dagger object graph create SendUserFeedbackTask instances and fill their injected
 * fields. The linker calls attach first to resolve bindings for the user utilities and for Task's
 * own members. getDependencies then reports both. get and injectMembers read those fields, so
 * attach must have run before either is used.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendUserFeedbackTask$$InjectAdapter extends Binding<SendUserFeedbackTask>
        implements
        Provider<SendUserFeedbackTask>, MembersInjector<SendUserFeedbackTask> {
    private Binding<AbstractUserUtilities> userUtilities;
    private Binding<Task> supertype;

    public SendUserFeedbackTask$$InjectAdapter() {
        // The first key serves requests for a whole task and the "members/" key serves field
        // injection into an existing one; false means no single shared instance is kept.
        super(
                "com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask",
                "members/com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask",
                false,
                SendUserFeedbackTask.class);
    }

    @Override
    public void attach(Linker linker) {
        userUtilities = (Binding<AbstractUserUtilities>) linker
                .requestBinding(
                        "com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities",
                        SendUserFeedbackTask.class,
                        getClass().getClassLoader());
        // The "members/" key hands inherited fields to Task's own binding; the trailing flags ask
        // the linker not to require injectable members there and to treat it as a library lookup.
        supertype = (Binding<Task>) linker
                .requestBinding(
                        "members/com.ef.engage.domainlayer.workflow.Task",
                        SendUserFeedbackTask.class,
                        getClass().getClassLoader(),
                        false, true);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Both go only into the members set, because the task is built with its no-argument
        // constructor and needs nothing passed to it.
        injectMembersBindings.add(userUtilities);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SendUserFeedbackTask get() {
        SendUserFeedbackTask task = new SendUserFeedbackTask();
        injectMembers(task);
        return task;
    }

    @Override
    public void injectMembers(SendUserFeedbackTask task) {
        // The subclass field is filled first, then Task's fields, each from a binding resolved in
        // attach.
        task.userUtilities = userUtilities.get();
        supertype.injectMembers(task);
    }

}
