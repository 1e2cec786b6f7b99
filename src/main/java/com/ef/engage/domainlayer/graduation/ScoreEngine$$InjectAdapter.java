/*
 * Dagger binding that builds a ScoreEngine and fills its injected progressUpdateListener field.
 * The linker calls attach first to resolve the AbstractGraduationEngine binding, and
 * getDependencies reports that binding as a members-injection dependency. get constructs the
 * engine and then calls injectMembers, which reads from the resolved binding, so attach must run
 * before get or injectMembers.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScoreEngine$$InjectAdapter extends Binding<ScoreEngine> implements MembersInjector<ScoreEngine>, Provider<ScoreEngine> {
    private Binding<AbstractGraduationEngine> progressUpdateListener;

    public ScoreEngine$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call builds a new
        // ScoreEngine.
        super("com.ef.engage.domainlayer.graduation.ScoreEngine", "members/com.ef.engage.domainlayer.graduation.ScoreEngine", false, com.ef.engage.domainlayer.graduation.ScoreEngine.class);
    }

    @Override
    public void attach(Linker linker) {
        progressUpdateListener = (Binding<AbstractGraduationEngine>) linker.requestBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine", com.ef.engage.domainlayer.graduation.ScoreEngine.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(progressUpdateListener);
    }

    @Override
    public com.ef.engage.domainlayer.graduation.ScoreEngine get() {
        com.ef.engage.domainlayer.graduation.ScoreEngine result = new com.ef.engage.domainlayer.graduation.ScoreEngine();
        // The field is assigned only after the constructor has returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.ef.engage.domainlayer.graduation.ScoreEngine object) {
        object.progressUpdateListener = progressUpdateListener.get();
    }

}
