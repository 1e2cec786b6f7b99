/*
 * Wires EngageUtilities into a Dagger object graph. attach resolves one binding for ContentReader
 * and one members-only binding for the BaseProvider superclass, and getDependencies reports both.
 * get builds a new instance and fills it through injectMembers. attach has to run before get or
 * injectMembers, because both binding fields stay null until then.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EngageUtilities$$InjectAdapter extends Binding<EngageUtilities>
        implements MembersInjector<EngageUtilities>, Provider<EngageUtilities> {
    private Binding<ContentReader> contentReaderImpl;
    private Binding<BaseProvider> supertype;

    public EngageUtilities$$InjectAdapter() {
        // The provider key and the members key name the same class, and the false flag means get
        // builds a new instance on every call.
        super("com.ef.core.engage.execution.utilities.EngageUtilities", "members/com.ef.core.engage.execution.utilities.EngageUtilities", false,
                EngageUtilities.class);
    }

    /**
     * Links to dependencies.
     */
    @Override
    public void attach(Linker linker) {
        contentReaderImpl = (Binding<ContentReader>) linker.requestBinding("com.ef.engage.domainlayer.content.interfaces.ContentReader", EngageUtilities.class,
                getClass().getClassLoader());
        // The members/ key requests only field injection for the superclass, not construction, and
        // the false flag lets that superclass have no injectable members.
        supertype = (Binding<BaseProvider>) linker.requestBinding(
                "members/com.ef.engage.domainlayer.providers.BaseProvider", EngageUtilities.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getDependencies, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set and none into the first set, because the class is
        // built through a no-argument constructor.
        injectMembersBindings.add(contentReaderImpl);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EngageUtilities get() {
        EngageUtilities result = new EngageUtilities();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} fields and methods in the given object.
     */
    @Override
    public void injectMembers(EngageUtilities object) {
        object.contentReaderImpl = contentReaderImpl.get();
        // Superclass fields are filled after the own field, by handing the same object to the
        // BaseProvider members binding.
        supertype.injectMembers(object);
    }

}
