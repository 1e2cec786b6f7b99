/*
 * Supplies the application's workflow steps as Flow objects, each under its own @Named key, so a
 * class can ask for a specific step by name. Every method builds and returns a fresh instance with
 * no arguments and no shared state, and nothing is marked singleton, so two injections of one name
 * get separate objects. The library flag keeps unused bindings from being reported, and complete
 * false lets this module sit in a graph whose other dependencies come from elsewhere. Adding a
 * flow means a new method here plus its adapter and a matching line in getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.execution.flows.DownloadFlow;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow;
import com.ef.engage.domainlayer.execution.flows.LoginFlow;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow;
import com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow;
import com.ef.engage.domainlayer.execution.flows.SyncClassroomsFlow;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Provides;

import javax.inject.Named;

/**
 * Provides the named Flow instances used in the Application.
 */
@dagger.Module(
        complete = false,
        library = true
)
public class FlowProviderModule {

    /**
     * The key is levelChangeFlow, not the method name; injection sites must use that exact string.
     */
    @Provides
    @Named("levelChangeFlow")
    Flow providesChangeLevelFlow() {
        return new ChangeLevelFlow();
    }

    /**
     * Called once per injection of persistProgressFlow; the result is not reused.
     */
    @Provides
    @Named("persistProgressFlow")
    Flow providesPersistProgressFlow() {
        return new PersistProgressFlow();
    }

    /**
     * No arguments, so building this flow needs nothing from the graph.
     */
    @Provides
    @Named("initialiseFlow")
    Flow providesInitialiseFlow() {
        return new InitialiseFlow();
    }
    /**
     * Key and method name agree here, loadLevelFlow.
     */
    @Provides
    @Named("loadLevelFlow")
    Flow providesLoadLevelFlow(){ return new LoadLevelFlow(); }

    /**
     * Requested as getLocalBlurbFlow, although the method and class use a different wording.
     */
    @Provides
    @Named("getLocalBlurbFlow")
    Flow providesLoadLocalBlurbsFlow(){return new LoadLocalBlurbFlow();}

    /**
     * The name authenticationFlow resolves to a LoginFlow; callers ask for the name, not the
     * class.
     */
    @Provides
    @Named("authenticationFlow")
    Flow providesAuthenticationFlow(){
        return new LoginFlow();
    }

    @Provides
    @Named("syncProgressFlow")
    Flow providesSyncProgressFlow() {
        return new SyncProgressFlow();
    }

    /**
     * Each call returns a new SyncEnrollmentFlow, so state set on one instance is not seen by
     * another injection site.
     */
    @Provides
    @Named("syncEnrollmentFlow")
    Flow providesSyncEnrollmentFlow() {
        return new SyncEnrollmentFlow();
    }

    /**
     * Registered as languageChangeFlow, the reverse word order of the method name.
     */
    @Provides
    @Named("languageChangeFlow")
    Flow providesChangeLanguageFlow() {
        return new ChangeLanguageFlow();
    }

    @Provides
    @Named("downloadFlow")
    Flow providesDownloadFlow() {
        return new DownloadFlow();
    }

    /**
     * Returns a new UpdateUserContextFlow under updateUserContextFlow.
     */
    @Provides
    @Named("updateUserContextFlow")
    Flow providesUpdateUserContextFlow() {
        return new UpdateUserContextFlow();
    }

    @Provides
    @Named("writingStatusFlow")
    Flow providesWritingStatusFlow() {
        return new WritingStatusFlow();
    }

    /**
     * Registered as persistWritingRecordFlow; a fresh instance per injection.
     */
    @Provides
    @Named("persistWritingRecordFlow")
    Flow providesPersistWritingRecordFlow() {
        return new PersistWritingRecordFlow();
    }

    @Provides
    @Named("sendUserFeedbackFlow")
    Flow providesSendUserFeedbackFlow() {
        return new SendUserFeedbackFlow();
    }

    /**
     * Key is syncClassroomsFlow even though the method name spells it differently; only the key is
     * used for lookup.
     */
    @Provides
    @Named("syncClassroomsFlow")
    Flow providesSynceClassroomsFlow() {
        return new SyncClassroomsFlow();
    }
}
