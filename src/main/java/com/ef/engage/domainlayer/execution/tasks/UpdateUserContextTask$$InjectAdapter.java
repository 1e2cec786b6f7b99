/*
 * Lets the Dagger object graph create UpdateUserContextTask instances and fill their injected
 * fields. The linker first calls attach, which resolves one binding for each injected field plus
 * the members binding of the Task superclass. get and injectMembers read those bindings, so they
 * must not run before attach. getDependencies reports the same seven bindings so the graph can
 * check and link them. get builds a task with the no-argument constructor and passes it through
 * injectMembers, which sets the six fields and then lets the Task binding inject the inherited
 * ones.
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

/**
 * A {@link dagger.internal.Binding} implementation which injects the members defined by
 * {@link UpdateUserContextTask} and its inheritance hierarchy.
 *
 * This implementation also provides a {@link javax.inject.Provider} interface to
 * request instances through Dagger.
 */
public final class UpdateUserContextTask$$InjectAdapter extends Binding<UpdateUserContextTask>
        implements MembersInjector<UpdateUserContextTask>, Provider<UpdateUserContextTask> {
    private Binding<User> user;
    private Binding<AbstractUserUtilities> userUtilities;
    private Binding<AbstractCoursewareUtilities> coursewareUtilities;
    private Binding<AbstractEnrollmentUtilities> enrollmentUtilities;
    private Binding<Courseware> courseware;
    private Binding<AbstractLocalizationUtilities> localizationUtilities;
    private Binding<Task> supertype;

    public UpdateUserContextTask$$InjectAdapter() {
        // The first key serves provisions and the members/ key serves field injection. false marks
        // the binding as not a singleton, so each get call builds a new task. The class is
        // recorded as the requirer for error messages.
        super("com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask", "members/com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask", false, UpdateUserContextTask.class);
    }

    /**
     * Links the bindings this adapter depends on.
     *
     * @param linker the linker used to bind and provide dependencies.
     */
    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name, matching plain field types with no qualifier.
        // The unchecked cast relies on the linker returning a binding of that type.
        user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", UpdateUserContextTask.class, getClass().getClassLoader());
        userUtilities = (Binding<AbstractUserUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities", UpdateUserContextTask.class, getClass().getClassLoader());
        coursewareUtilities = (Binding<AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", UpdateUserContextTask.class, getClass().getClassLoader());
        enrollmentUtilities = (Binding<AbstractEnrollmentUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", UpdateUserContextTask.class, getClass().getClassLoader());
        courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", UpdateUserContextTask.class, getClass().getClassLoader());
        localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", UpdateUserContextTask.class, getClass().getClassLoader());
        // The members/ prefix asks for Task's field-injection binding rather than a provider of
        // Task instances. The two trailing flags relax the linker's checks for this superclass
        // binding.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", UpdateUserContextTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the members-injection dependencies of this binding to {@code injectMembersBindings}.
     *
     * @param injectMembersBindings a sink for this binding's members-injection dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because the task is built with a no-argument constructor, so
        // every dependency is a field and belongs to the members set.
        injectMembersBindings.add(user);
        injectMembersBindings.add(userUtilities);
        injectMembersBindings.add(coursewareUtilities);
        injectMembersBindings.add(enrollmentUtilities);
        injectMembersBindings.add(courseware);
        injectMembersBindings.add(localizationUtilities);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@code UpdateUserContextTask}.
     */
    @Override
    public UpdateUserContextTask get() {
        UpdateUserContextTask result = new UpdateUserContextTask();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     */
    @Override
    public void injectMembers(UpdateUserContextTask object) {
        // Each binding's get supplies the value for the matching protected field. The adapter sits
        // in the same package, which is what lets it assign these fields directly.
        object.user = user.get();
        object.userUtilities = userUtilities.get();
        object.coursewareUtilities = coursewareUtilities.get();
        object.enrollmentUtilities = enrollmentUtilities.get();
        object.courseware = courseware.get();
        object.localizationUtilities = localizationUtilities.get();
        supertype.injectMembers(object);
    }
}
