/*
 * Provides and injects HelpAndFeedbackActivity for the Dagger object graph. attach looks up a
 * binding for AbstractEngageUtilities and the members binding of BaseSimpleActivity,
 * getDependencies reports both as field dependencies, and injectMembers fills the activity's field
 * before delegating to the base class binding. attach must run before get or injectMembers, since
 * both read the bindings it sets.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HelpAndFeedbackActivity$$InjectAdapter extends Binding<HelpAndFeedbackActivity>
		implements
		MembersInjector<HelpAndFeedbackActivity>, Provider<HelpAndFeedbackActivity> {
	private Binding<AbstractEngageUtilities> engageUtilities;
	private Binding<BaseSimpleActivity> supertype;

	public HelpAndFeedbackActivity$$InjectAdapter() {
		super("com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity",
				"members/com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity",
				false, HelpAndFeedbackActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		// Requested by the utilities' class name as key, naming this activity as the one that
		// requires it.
		engageUtilities = (Binding<AbstractEngageUtilities>) linker
				.requestBinding(
						"com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities",
						HelpAndFeedbackActivity.class, getClass()
								.getClassLoader());
		supertype = (Binding<BaseSimpleActivity>) linker
				.requestBinding(
						"members/com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity",
						HelpAndFeedbackActivity.class, getClass()
								.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> fields) {
		fields.add(engageUtilities);
		fields.add(supertype);
	}

	@Override
	public HelpAndFeedbackActivity get() {
		HelpAndFeedbackActivity result = new HelpAndFeedbackActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HelpAndFeedbackActivity object) {
		// The subclass field is set first, then supertype injects whatever BaseSimpleActivity
		// declares.
		object.engageUtilities = engageUtilities.get();
		supertype.injectMembers(object);
	}
}
