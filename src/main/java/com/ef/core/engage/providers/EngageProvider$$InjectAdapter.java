/*
 * Dagger binding that builds EngageProvider objects and fills their three service fields. The
 * linker calls attach first, which looks up one binding per service by its fully qualified
 * interface name. getDependencies then reports those bindings, and get or injectMembers read from
 * them, so attach must run before either; otherwise the binding fields are still null. Because
 * EngageProvider's constructor already injects itself through the domain graph, get() assigns the
 * same three fields a second time, this time from this adapter's bindings.
 */
package com.ef.core.engage.providers;

import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link EngageProvider} instances and injects their members.
 */
public final class EngageProvider$$InjectAdapter extends Binding<EngageProvider>
        implements MembersInjector<EngageProvider>, Provider<EngageProvider> {
    /**
     * Set only by attach and null before it runs; injectMembers dereferences all three, so calling
     * it before linking throws NullPointerException.
     */
    private Binding<AbstractCheckUnitService> checkUnitService;
    private Binding<AbstractDownloadProgressService> downloadProgressService;
    private Binding<AbstractEngageUserService> engageUserService;

    public EngageProvider$$InjectAdapter() {
        // Passes the provider key, the members-injection key (the same class name prefixed with
        // "members/"), false so the binding is not a singleton and each get() builds a new object,
        // and the class named when errors are reported.
        super("com.ef.core.engage.providers.EngageProvider", "members/com.ef.core.engage.providers.EngageProvider", false,
                com.ef.core.engage.providers.EngageProvider.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each lookup uses the interface's fully qualified name as its key, names EngageProvider
        // as the class requiring it, and loads through this adapter's class loader.
        downloadProgressService = (Binding<AbstractDownloadProgressService>) linker.requestBinding("com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService", com.ef.core.engage.providers.EngageProvider.class, getClass().getClassLoader());
        checkUnitService = (Binding<AbstractCheckUnitService>) linker.requestBinding("com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService", com.ef.core.engage.providers.EngageProvider.class, getClass().getClassLoader());
        engageUserService = (Binding<AbstractEngageUserService>) linker.requestBinding("com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService", com.ef.core.engage.providers.EngageProvider.class, getClass().getClassLoader());
    }

    /**
     * Used internally to collect dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The three bindings go only into the members-injection set, because the constructor takes
        // no arguments and get() needs nothing from the graph beyond field injection.
        injectMembersBindings.add(downloadProgressService);
        injectMembersBindings.add(checkUnitService);
        injectMembersBindings.add(engageUserService);
    }

    @Override
    public com.ef.core.engage.providers.EngageProvider get() {
        // Constructs first and then injects, so the returned object always carries the services
        // from this adapter's bindings.
        com.ef.core.engage.providers.EngageProvider result = new com.ef.core.engage.providers.EngageProvider();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.ef.core.engage.providers.EngageProvider object) {
        object.downloadProgressService = downloadProgressService.get();
        object.checkUnitService = checkUnitService.get();
        object.engageUserService = engageUserService.get();
    }

}
