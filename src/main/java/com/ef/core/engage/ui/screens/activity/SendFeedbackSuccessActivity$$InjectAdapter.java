/*
 * Dagger binding for SendFeedbackSuccessActivity. attach asks the linker for the
 * AbstractEngageUtilities binding and the members binding of BaseSimpleActivity, and
 * getDependencies reports both as member-injection dependencies. injectMembers sets
 * engageUtilities and then lets the supertype binding inject the inherited fields. get creates a
 * new activity and injects it the same way.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendFeedbackSuccessActivity$$InjectAdapter extends Binding<SendFeedbackSuccessActivity>implements MembersInjector<SendFeedbackSuccessActivity>, Provider<SendFeedbackSuccessActivity>{private Binding<AbstractEngageUtilities> engageUtilities;
private Binding<BaseSimpleActivity> supertype;

/**
 * The constructor gives the provide key, the members/ key and false for the singleton flag. attach
 * must run before get or injectMembers, because both binding fields start out null.
 */
public SendFeedbackSuccessActivity$$InjectAdapter(){super("com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity", "members/com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity", false, SendFeedbackSuccessActivity.class);}@ Override public void attach(Linker linker){engageUtilities=(Binding<AbstractEngageUtilities>)linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", SendFeedbackSuccessActivity.class, getClass().getClassLoader());supertype=(Binding<BaseSimpleActivity>)linker.requestBinding("members/com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity", SendFeedbackSuccessActivity.class, getClass().getClassLoader(), false, true);}@ Override public void getDependencies(Set<Binding<?>>getBindings, Set<Binding<?>>injectMembersBindings){injectMembersBindings.add(engageUtilities);injectMembersBindings.add(supertype);}@ Override public SendFeedbackSuccessActivity get(){SendFeedbackSuccessActivity result=new SendFeedbackSuccessActivity();injectMembers(result);return result;}@ Override public void injectMembers(SendFeedbackSuccessActivity object){object.engageUtilities=engageUtilities.get();supertype.injectMembers(object);}}
