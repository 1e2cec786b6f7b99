/*
 * Lets Dagger build and inject CheckUnitService. attach resolves the named lazy checkUnitFlow
 * binding and the members binding of BaseProvider, and getDependencies reports both for graph
 * validation. injectMembers fills the subclass field and then hands the object to the BaseProvider
 * injector. Both bindings are null until attach runs, so get and injectMembers depend on it.
 */
package com.ef.core.engage.execution.services;

import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CheckUnitService$$InjectAdapter extends Binding<CheckUnitService> implements Provider<CheckUnitService>, MembersInjector<CheckUnitService> {
    private Binding<Lazy<Flow>> checkUnitFlow;
    private Binding<BaseProvider> supertype;

    public CheckUnitService$$InjectAdapter() {
        super("com.ef.core.engage.execution.services.CheckUnitService", "members/com.ef.core.engage.execution.services.CheckUnitService", false, CheckUnitService.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        checkUnitFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=checkUnitFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", CheckUnitService.class, getClass().getClassLoader());
        // The last two flags mean BaseProvider need not have injectable members of its own, and
        // the lookup is treated as a library binding.
        supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", CheckUnitService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(checkUnitFlow);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CheckUnitService get() {
        CheckUnitService result = new CheckUnitService();
        // The constructor has already called into the domain graph to inject itself; this call
        // runs afterwards and assigns the fields again.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CheckUnitService object) {
        // The subclass field is set first, then the inherited fields such as workflowProvider and
        // domainListener, which checkUnit uses.
        object.checkUnitFlow = checkUnitFlow.get();
        supertype.injectMembers(object);
    }

}
