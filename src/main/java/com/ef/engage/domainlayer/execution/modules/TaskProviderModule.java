/*
 * Supplies each workflow step as a Task under its own @Named qualifier, so consumers pick a step
 * by name rather than by concrete type. Each provider method builds a new instance with a
 * no-argument constructor and keeps no state. Because no method is marked @Singleton, each
 * injection gets a fresh task. TaskProviderModule$$ModuleAdapter and its per-method adapters call
 * these methods by name, so renaming a method or a qualifier means changing those adapters too.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;
import com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask;
import com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask;
import com.ef.engage.domainlayer.execution.tasks.SyncClassroomsTask;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * The module class that provide different classes that extends {@link Task}
 * <br/>
 * It uses {@link Named} annotation to distinguish the same class provided
 * by different provider method.
 */

@Module(
        complete = false,
        library = true)
public class TaskProviderModule {

    /**
     * Package-private access is enough because the adapters live in the same package and call
     * these methods directly.
     */
    @Named("prioritizeTask")
    @Provides
    Task providesPrioritizeContentsTask(){return new PrioritizeContentTask();}

    @Named("downloadTask")
    @Provides
    Task providesDownloadContentsTask(){return new DownloadContentTask();}

    /**
     * The return type is Task rather than AuthenticateUserTask, so injection points must ask for
     * Task with this qualifier; a request for the concrete class will not find this binding.
     */
    @Named("authentication")
    @Provides
    Task providesAuthenticateUserTask() {
        return new AuthenticateUserTask();
    }

    @Named("persistProgress")
    @Provides
    Task providesPersistProgressTask() {
        return new PersistProgressTask();
    }

    @Named("persistWritingRecord")
    @Provides
    Task providesPersistWritingRecordTask() {
        return new PersistWritingRecordTask();
    }

    @Named("loadContext")
    @Provides
    Task providesLoadUserContextTask() {
        return new LoadUserContextTask();
    }

    @Named("updateContext")
    @Provides
    Task providesUpdateUserContextTask() {
        return new UpdateUserContextTask();
    }

    @Named("loadLevel")
    @Provides
    Task providesLoadLevelTask() {
        return new LoadLevelTask();
    }

    /**
     * The method name lacks the Task suffix used elsewhere. The writingStatus adapter calls it by
     * exactly this name.
     */
    @Named("writingStatus")
    @Provides
    Task providesWritingStatus() {
        return new WritingStatusTask();
    }

    @Named("loadProgress")
    @Provides
    Task providesLoadProgressTask() {
        return new LoadProgressTask();
    }

    @Named("prelogin")
    @Provides
    Task providesCheckLoggedinUserTask() {
        return new CheckLoggedinUserTask();
    }

    @Named("loadActivities")
    @Provides
    Task providesLoadActivitiesTask() {
        return new LoadActivitiesTask();
    }

    @Named("initStaticBlurb")
    @Provides
    Task providesInitBlurbTask() {
        return new InitStaticBlurbTask();
    }

    /**
     * Like providesWritingStatus, this method name has no Task suffix, and its adapter refers to
     * it by that exact name.
     */
    @Named("supportLanguages")
    @Provides
    Task providesSupportLanguages() {
        return new SupportLanguagesTask();
    }

    /**
     * The qualifier is spelled syncEnrollment with a double l, while the method name uses a single
     * l. Only the qualifier string is matched at injection time.
     */
    @Named("syncEnrollment")
    @Provides
    Task providesSyncEnrolmentTask() {
        return new SyncEnrollmentTask();
    }

    @Named("submitProgress")
    @Provides
    Task providesSubmitProgressTask() {
        return new SubmitProgressTask();
    }

    @Named("syncProgress")
    @Provides
    Task providesSyncProgressTask() {
        return new SyncProgressTask();
    }

    @Named("languageChange")
    @Provides
    Task providesChangeLanguageTask() {
        return new ChangeLanguageTask();
    }

    @Named("sendUserFeedback")
    @Provides
    Task providesSendUserFeedbackTask() {
        return new SendUserFeedbackTask();
    }

    @Named("initClassrooms")
    @Provides
    Task providesInitClassroomsTask() {
        return new InitClassroomsTask();
    }
    
    /**
     * Adding a provider like this one also needs an adapter class and a line in getBindings, as
     * each existing provider has.
     */
    @Named("syncClassrooms")
    @Provides 
    Task providesSyncClassroomsTask() {
        return new SyncClassroomsTask();
    }
}
