/*
 * Lets the Dagger 1 object graph build and fill a DownloadFlow. attach resolves the Task bindings
 * named loadActivities and downloadTask, plus Flow's member binding. getDependencies lists them
 * for the linker, and get and injectMembers read them, so attach must come first.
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
 * A binding for {@code com.ef.engage.domainlayer.execution.flows.DownloadFlow}'s constructor
 * parameters and fields for use by the Dagger Injector.
 */
public final class DownloadFlow$$InjectAdapter extends Binding<DownloadFlow> implements MembersInjector<DownloadFlow>,
        Provider<DownloadFlow> {
    private Binding<Task> loadActivities;
    private Binding<Task> download;
    private Binding<Flow> supertype;

    /**
     * Instantiates a new download flow$$ inject adapter.
     */
    public DownloadFlow$$InjectAdapter() {
        // Registers under both the provision key and the members/ key. The false flag makes every
        // get return a new flow.
        super("com.ef.engage.domainlayer.execution.flows.DownloadFlow", "members/com.ef.engage.domainlayer.execution.flows.DownloadFlow",
                false, DownloadFlow.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        loadActivities = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadActivities)/com.ef.engage.domainlayer.workflow.Task",
                DownloadFlow.class, getClass().getClassLoader());
        // The field is called download, but the key uses the name downloadTask, matching the
        // @Named value on DownloadFlow's download field.
        download = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=downloadTask)/com.ef.engage.domainlayer.workflow.Task",
                DownloadFlow.class, getClass().getClassLoader());
        supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow",
                DownloadFlow.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Only member bindings are reported; getBindings is left untouched since construction takes no
     * injected parameters.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(loadActivities);
        injectMembersBindings.add(download);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DownloadFlow get() {
        DownloadFlow result = new DownloadFlow();
        injectMembers(result);
        return result;
    }

    /**
     * Each field receives the instance its binding returns at this point. Flow's own members are
     * injected after both task fields.
     */
    @Override
    public void injectMembers(DownloadFlow object) {
        object.loadActivities = loadActivities.get();
        object.download = download.get();
        supertype.injectMembers(object);
    }

}
