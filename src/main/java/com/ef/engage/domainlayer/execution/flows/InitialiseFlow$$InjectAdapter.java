/*
 * Lets the Dagger 1 object graph build and fill an InitialiseFlow. attach resolves four Task
 * bindings, named supportLanguages, prelogin, updateContext and initStaticBlurb, plus Flow's
 * member binding. getDependencies passes all five to the linker as member dependencies. get
 * constructs the flow and injectMembers fills it from those bindings. attach must run before get
 * or injectMembers, since the binding fields are null until then.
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
 * A binding for {@code com.ef.engage.domainlayer.execution.flows.InitialiseFlow}'s constructor
 * parameters and fields for use by the Dagger Injector.
 */
public final class InitialiseFlow$$InjectAdapter extends Binding<InitialiseFlow> implements MembersInjector<InitialiseFlow>,
        Provider<InitialiseFlow> {
    private Binding<Task> supportLanguagesTask;
    private Binding<Task> checkLoggedinUserTask;
    private Binding<Task> updateUserContextTask;
    private Binding<Task> initStaticBlurbTask;
    private Binding<Flow> supertype;

    /**
     * Instantiates a new initialise flow$$ inject adapter.
     */
    public InitialiseFlow$$InjectAdapter() {
        // The false flag means no singleton, so each get call yields a separate InitialiseFlow
        // with its own task fields.
        super("com.ef.engage.domainlayer.execution.flows.InitialiseFlow", "members/com.ef.engage.domainlayer.execution.flows.InitialiseFlow",
                false, InitialiseFlow.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        supportLanguagesTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=supportLanguages)/com.ef.engage.domainlayer.workflow.Task",
                InitialiseFlow.class, getClass().getClassLoader());
        // The field checkLoggedinUserTask is bound under the name prelogin, which must match the
        // @Named value on the flow's field.
        checkLoggedinUserTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=prelogin)/com.ef.engage.domainlayer.workflow.Task",
                InitialiseFlow.class, getClass().getClassLoader());
        updateUserContextTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=updateContext)/com.ef.engage.domainlayer.workflow.Task",
                InitialiseFlow.class, getClass().getClassLoader());
        initStaticBlurbTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=initStaticBlurb)/com.ef.engage.domainlayer.workflow.Task",
                InitialiseFlow.class, getClass().getClassLoader());
        // With false, true the linker accepts a Flow that has no @Inject members and treats the
        // lookup as a library binding.
        supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow",
                InitialiseFlow.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Nothing goes into getBindings, as the constructor takes no injected arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supportLanguagesTask);
        injectMembersBindings.add(checkLoggedinUserTask);
        injectMembersBindings.add(updateUserContextTask);
        injectMembersBindings.add(initStaticBlurbTask);
        injectMembersBindings.add(supertype);
    }

    @Override
    public InitialiseFlow get() {
        InitialiseFlow result = new InitialiseFlow();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InitialiseFlow object) {
        // Task fields are assigned in the same order as in attach. Flow's members are filled only
        // after all four.
        object.supportLanguagesTask = supportLanguagesTask.get();
        object.checkLoggedinUserTask = checkLoggedinUserTask.get();
        object.updateUserContextTask = updateUserContextTask.get();
        object.initStaticBlurbTask = initStaticBlurbTask.get();
        supertype.injectMembers(object);
    }

}
