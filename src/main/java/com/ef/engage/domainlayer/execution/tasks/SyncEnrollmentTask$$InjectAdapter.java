/*
 * Connects SyncEnrollmentTask to a Dagger object graph so that its injected fields can be filled.
 * attach asks the Linker for one binding per injected field, plus a members binding for the Task
 * superclass. getDependencies reports those same bindings to the graph, and injectMembers copies
 * each binding's current value into the task. get creates a task and then injects it. attach must
 * have run before get or injectMembers, because until then every binding field is null.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncEnrollmentTask$$InjectAdapter extends Binding<SyncEnrollmentTask>
        implements MembersInjector<SyncEnrollmentTask>, Provider<SyncEnrollmentTask> {
    private Binding<AbstractUserUtilities> userUtilities;
    private Binding<Courseware> courseware;
    private Binding<User> user;
    private Binding<AbstractEnrollmentUtilities> enrollmentUtilities;
    private Binding<AbstractCoursewareUtilities> coursewareUtilities;
    private Binding<AbstractLocalizationUtilities> localizationUtilities;
    private Binding<Task> supertype;

    public SyncEnrollmentTask$$InjectAdapter() {
        // The first key is the one used to request a SyncEnrollmentTask instance and the second is
        // the one used to inject an existing object. The false flag means each get call builds a
        // new task instead of caching one.
        super("com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask", false, SyncEnrollmentTask.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        userUtilities = (Binding<AbstractUserUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities", SyncEnrollmentTask.class, getClass().getClassLoader());
        courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", SyncEnrollmentTask.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", SyncEnrollmentTask.class, getClass().getClassLoader());
        enrollmentUtilities = (Binding<AbstractEnrollmentUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", SyncEnrollmentTask.class, getClass().getClassLoader());
        coursewareUtilities = (Binding<AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", SyncEnrollmentTask.class, getClass().getClassLoader());
        localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", SyncEnrollmentTask.class, getClass().getClassLoader());
        // Task is requested by its members key, so any injected fields Task declares are filled by
        // that binding rather than here. The false flag lets the request succeed even if Task has
        // no injected fields.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", SyncEnrollmentTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's member dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is added to the members set and getBindings is left untouched, because
        // the task is built with its no-argument constructor and all of its inputs arrive through
        // fields.
        injectMembersBindings.add(userUtilities);
        injectMembersBindings.add(courseware);
        injectMembersBindings.add(user);
        injectMembersBindings.add(enrollmentUtilities);
        injectMembersBindings.add(coursewareUtilities);
        injectMembersBindings.add(localizationUtilities);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new instance with its members injected.
     */
    @Override
    public SyncEnrollmentTask get() {
        // The SyncEnrollmentTask constructor already injects itself from the domain graph, so a
        // task built here has its fields set by that call and then set again by injectMembers.
        SyncEnrollmentTask result = new SyncEnrollmentTask();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the member fields annotated with @Inject.
     */
    @Override
    public void injectMembers(SyncEnrollmentTask object) {
        object.userUtilities = userUtilities.get();
        object.courseware = courseware.get();
        object.user = user.get();
        object.enrollmentUtilities = enrollmentUtilities.get();
        object.coursewareUtilities = coursewareUtilities.get();
        object.localizationUtilities = localizationUtilities.get();
        // The subclass's own fields are assigned first and the superclass's injection runs last.
        supertype.injectMembers(object);
    }
}
