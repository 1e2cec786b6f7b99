/*
 * Dagger members injector for BasePresenter: it fills the presenter's three injected fields and
 * has no way to construct one. attach must run first, because it resolves the three bindings that
 * injectMembers later reads. getDependencies reports those bindings as member-injection
 * dependencies. injectMembers then copies each binding's value into the matching field.
 */
package com.ef.core.engage.ui.presenters.baseclass;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BasePresenter$$InjectAdapter extends Binding<BasePresenter> implements MembersInjector<BasePresenter>
{
    private Binding<Provider<AbstractDomainErrors>> domainErrors;
    private Binding<AbstractEngageProvider> engageProvider;
    private Binding<AbstractEngageUtilities> engageUtilities;

    public BasePresenter$$InjectAdapter()
    {
        // The null provide key and the "members/" key register this adapter for member injection
        // only. The false marks the binding as not a singleton, and BasePresenter.class is the
        // class that requires it.
        super(null, "members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter", false, BasePresenter.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Each binding is looked up by its fully qualified type string, with BasePresenter as the
        // requiring class. The unchecked casts rely on the linker returning a binding of the
        // matching type.
        domainErrors = (Binding<Provider<AbstractDomainErrors>>)linker.requestBinding(
                "javax.inject.Provider<com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors>", BasePresenter.class,
                getClass().getClassLoader());
        engageProvider = (Binding<AbstractEngageProvider>)linker.requestBinding(
                "com.ef.core.engage.providers.interfaces.AbstractEngageProvider", BasePresenter.class, getClass().getClassLoader());
        engageUtilities = (Binding<AbstractEngageUtilities>)linker.requestBinding(
                "com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", BasePresenter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // The bindings go into injectMembersBindings rather than getBindings because they feed
        // field injection, not constructor arguments.
        injectMembersBindings.add(domainErrors);
        injectMembersBindings.add(engageProvider);
        injectMembersBindings.add(engageUtilities);
    }

    @Override
    public void injectMembers(BasePresenter object)
    {

        // The presenter receives the Provider itself, not an errors instance, so it resolves
        // AbstractDomainErrors each time it needs one.
        object.domainErrors = domainErrors.get();
        object.engageProvider = engageProvider.get();
        object.engageUtilities = engageUtilities.get();

    }
}
