/*
 * Dagger binding for CoursewareUtilities: attach resolves bindings for User, Courseware and the
 * members of BaseProvider through the Linker, and get creates a new instance and fills it through
 * injectMembers. attach has to run before get or injectMembers, because both read the binding
 * fields it sets. NOT_SINGLETON means each get call returns a fresh object.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter class for {@link CoursewareUtilities}
 * 
 */
public final class CoursewareUtilities$$InjectAdapter extends
		Binding<CoursewareUtilities> implements
		MembersInjector<CoursewareUtilities>, Provider<CoursewareUtilities> {

	private Binding<User> user;
	private Binding<Courseware> courseware;
	private Binding<BaseProvider> supertype;

	/**
	 * Constructs a new object
	 */
	public CoursewareUtilities$$InjectAdapter() {
		// The first key names the class for provision; the second, with the "members/" prefix,
		// names it for field injection only.
		super(
				"com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities",
				"members/com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities",
				NOT_SINGLETON, CoursewareUtilities.class);
	}

	/**
	 * Attach dependencies for injector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		user = (Binding<User>) linker.requestBinding(
				"com.ef.engage.domainlayer.model.User",
				CoursewareUtilities.class, getClass().getClassLoader());
		courseware = (Binding<Courseware>) linker.requestBinding(
				"com.ef.engage.domainlayer.model.Courseware",
				CoursewareUtilities.class, getClass().getClassLoader());
		// The members key for BaseProvider lets the superclass's own injected fields be filled on
		// the same object, instead of a separate BaseProvider being provided.
		supertype = (Binding<BaseProvider>) linker
				.requestBinding(
						"members/com.ef.engage.domainlayer.providers.BaseProvider",
						CoursewareUtilities.class, getClass().getClassLoader(),
						false, true);
	}

	/**
	 * Get all dependencies
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// All three are reported as members-injection dependencies and none as get dependencies,
		// because the object comes from the no-argument constructor.
		injectMembersBindings.add(user);
		injectMembersBindings.add(courseware);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Get an object of the type
	 */
	@Override
	public CoursewareUtilities get() {
		CoursewareUtilities result = new CoursewareUtilities();
		injectMembers(result);
		return result;
	}

	/**
	 * Inject members of the type
	 */
	@Override
	public void injectMembers(CoursewareUtilities object) {
		object.user = user.get();
		object.courseware = courseware.get();
		// The superclass fields are injected after this class's two fields.
		supertype.injectMembers(object);
	}

}
