/*
 * Lets the Dagger 1 object graph build and fill a ChangeLanguageFlow. attach looks up the Task
 * bound under the name languageChange and the member binding of Flow. getDependencies reports both
 * to the linker. get and injectMembers then read those bindings, so attach must have run before
 * either is called.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow}'s constructor
 * parameters and fields for use by the Dagger Injector.
 */
public final class ChangeLanguageFlow$$InjectAdapter extends Binding<ChangeLanguageFlow> implements
        MembersInjector<ChangeLanguageFlow>, Provider<ChangeLanguageFlow> {
    private Binding<Task> changeLanguageTask;
    private Binding<Flow> supertype;

    /**
     * Instantiates a new change language flow$$ inject adapter.
     */
    public ChangeLanguageFlow$$InjectAdapter() {
        // The first key is used for provision and the members/ key for field injection. The false
        // flag marks the binding as not a singleton, so each get builds a new flow.
        super("com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow",
                "members/com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow", false, ChangeLanguageFlow.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        changeLanguageTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=languageChange)/com.ef.engage.domainlayer.workflow.Task",
                ChangeLanguageFlow.class, getClass().getClassLoader());
        // The trailing false, true lets Flow carry no @Inject members and marks the lookup as a
        // library binding.
        supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow",
                ChangeLanguageFlow.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(changeLanguageTask);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChangeLanguageFlow get() {
        ChangeLanguageFlow result = new ChangeLanguageFlow();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChangeLanguageFlow object) {
        object.changeLanguageTask = changeLanguageTask.get();
        supertype.injectMembers(object);
    }

}
