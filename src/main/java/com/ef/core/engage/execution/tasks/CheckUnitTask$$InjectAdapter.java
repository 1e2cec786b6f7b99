/*
 * Wires dependencies into CheckUnitTask for the Dagger 1 object graph. attach looks up bindings by
 * key for the four injected fields and for the members binding of the Task superclass.
 * getDependencies reports all five as members-injection dependencies. injectMembers copies each
 * binding's instance into the matching field, then hands the object to the superclass binding.
 * attach must run before get or injectMembers, because both use the binding fields it sets.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CheckUnitTask$$InjectAdapter extends Binding<CheckUnitTask> implements Provider<CheckUnitTask>, MembersInjector<CheckUnitTask> {
    private Binding<User> user;
    private Binding<AbstractEngageUtilities> engageUtilities;
    private Binding<AbstractCoursewareUtilities> coursewareUtilities;
    private Binding<AbstractLocalizationUtilities> localizationUtilities;
    private Binding<Task> supertype;

    public CheckUnitTask$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix; false
        // marks the binding as not a singleton.
        super("com.ef.core.engage.execution.tasks.CheckUnitTask", "members/com.ef.core.engage.execution.tasks.CheckUnitTask", false, CheckUnitTask.class);
    }

    @Override public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", CheckUnitTask.class, getClass().getClassLoader());
        engageUtilities = (Binding<AbstractEngageUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", CheckUnitTask.class, getClass().getClassLoader());
        coursewareUtilities = (Binding<AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", CheckUnitTask.class, getClass().getClassLoader());
        localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", CheckUnitTask.class, getClass().getClassLoader());
        // The superclass members binding is requested with mustHaveInjections false, so linking
        // does not require Task to declare injected fields.
        supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", CheckUnitTask.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(user);
        injectMembersBindings.add(engageUtilities);
        injectMembersBindings.add(coursewareUtilities);
        injectMembersBindings.add(localizationUtilities);
        injectMembersBindings.add(supertype);
    }

    @Override public CheckUnitTask get() {
        // CheckUnitTask's constructor also injects itself through DomainProvider's graph, so on
        // this path the fields are set a second time by injectMembers.
        CheckUnitTask result = new CheckUnitTask();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(CheckUnitTask object) {
        object.user = user.get();
        object.engageUtilities = engageUtilities.get();
        object.coursewareUtilities = coursewareUtilities.get();
        object.localizationUtilities = localizationUtilities.get();
        // Superclass members are injected after the subclass fields.
        supertype.injectMembers(object);
    }
}
