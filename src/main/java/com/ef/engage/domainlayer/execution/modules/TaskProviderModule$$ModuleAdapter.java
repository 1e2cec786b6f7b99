/*
 * Describes TaskProviderModule to Dagger's runtime: it creates the module and registers one
 * provider binding for each @Named Task key. The constructor passes empty injection lists along
 * with the module's complete = false and library = true flags. When the graph is built, newModule
 * supplies a TaskProviderModule. getBindings then adds twenty-one keys, each wrapped in an adapter
 * that calls back into that same module instance. Each key string here must match the adapter's
 * own key and the qualifier on the corresponding module method, or lookups will miss.
 */
package com.ef.engage.domainlayer.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class TaskProviderModule$$ModuleAdapter extends ModuleAdapter<TaskProviderModule> {
  /**
   * Empty because the module declares no injects entry points.
   */
  private static final String[] INJECTS = { };
  /**
   * Empty because the module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty because the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = { };

  public TaskProviderModule$$ModuleAdapter() {
    // With overrides set to false, these bindings cannot replace bindings from other modules. With
    // complete set to false, the graph check does not demand that everything resolve within this
    // module alone. With library set to true, unused bindings are allowed.
    super(TaskProviderModule.class, INJECTS, STATIC_INJECTIONS,
        false /* overrides */,
        INCLUDES,
        false /* complete */,
        true /* library */);
  }

  /**
   * Supplies a module instance through TaskProviderModule's no-argument constructor. The adapters
   * created in getBindings then share that instance.
   */
  @Override
  public TaskProviderModule newModule() {
    return new TaskProviderModule();
  }

  /**
   * Registers each of the twenty-one keys once, each against its own adapter, and all adapters
   * share the module passed in. A new provider method in TaskProviderModule needs a matching line
   * here and its own adapter class.
   */
  @Override
  public void getBindings(BindingsGroup map, TaskProviderModule module) {
    // Keys follow the form @javax.inject.Named(value=name)/type. For example, a request for
    // @Named("prioritizeTask") Task resolves to the PrioritizeContentsTask adapter registered
    // here.
    map.contributeProvidesBinding("@javax.inject.Named(value=prioritizeTask)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesPrioritizeContentsTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=downloadTask)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesDownloadContentsTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=authentication)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesAuthenticateUserTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=persistProgress)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesPersistProgressTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=persistWritingRecord)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=loadContext)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesLoadUserContextTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=updateContext)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesUpdateUserContextTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=loadLevel)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesLoadLevelTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=writingStatus)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesWritingStatusProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=loadProgress)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter(module));

    // The prelogin key maps to the CheckLoggedinUserTask adapter. Injection points use the
    // qualifier, not the method name.
    map.contributeProvidesBinding("@javax.inject.Named(value=prelogin)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesCheckLoggedinUserTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=loadActivities)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesLoadActivitiesTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=initStaticBlurb)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesInitBlurbTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=supportLanguages)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSupportLanguagesProvidesAdapter(module));

    // The key is spelled syncEnrollment, while the adapter and method use Enrolment. Consumers
    // must use the key's spelling.
    map.contributeProvidesBinding("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=submitProgress)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSubmitProgressTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=syncProgress)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSyncProgressTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=languageChange)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesChangeLanguageTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=sendUserFeedback)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSendUserFeedbackTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=initClassrooms)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesInitClassroomsTaskProvidesAdapter(module));

    map.contributeProvidesBinding("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", new TaskProviderModule$$ModuleAdapter$ProvidesSyncClassroomsTaskProvidesAdapter(module));

  }
}
