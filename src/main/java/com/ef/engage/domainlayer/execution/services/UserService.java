/*
 * Handles the user session: login and startup initialisation, refreshing the user context and
 * sending feedback each run a lazily built Flow through the inherited workflowProvider, with
 * inputs put into the flow's data map and the tag taken from FlowConstants. initialise runs only
 * while no startup flow is registered, and updateUserContext waits until neither the startup flow
 * nor another update-context flow is registered. logout works synchronously: it clears the user's
 * initialised state, cached data, the stored login and the WebView cookies.
 */
package com.ef.engage.domainlayer.execution.services;

import android.os.Build;
import android.webkit.CookieManager;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class UserService extends BaseProvider implements AbstractUserService {

    // Current user.
    @Inject
    protected User user;

    // Lazy authentication flow.
    @Inject
    @Named("authenticationFlow")
    protected Lazy<Flow> loginFlow;

    // Lazy initialise flow.
    @Inject
    @Named("initialiseFlow")
    protected Lazy<Flow> initialiseflow;

    // Lazy flow that sends user feedback.
    @Inject
    @Named("sendUserFeedbackFlow")
    protected Lazy<Flow> sendUserFeedbackFlow;

    // Lazy flow that updates the user context.
    @Inject
    @Named("updateUserContextFlow")
    protected Lazy<Flow> updateUserContextFlow;

    public UserService() {
        // The instance injects itself from the domain graph, so its fields are ready once the
        // constructor returns.
        DomainProvider
                .getDomainGraph()
                .inject(this);
    }

    @Override
    public void logout() {
        // The in-memory user object is kept but flagged as not initialised; only the cache manager
        // and the stored login are reset.
        user.setUserInitialized(false);

        // Reset the cached data.
        CacheDataManager.getInstance().reset();

        // Resetting the stored login is skipped when no dataProvider was injected, while the
        // cookie clearing below still runs.
        if (dataProvider != null) {
            dataProvider.resetLoginedUser();
        }
        // From Lollipop on, removeAllCookies is used with a null callback, so removal runs without
        // notifying anyone; older releases use the deprecated synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    @Override
    public void login(final String userName,
                      final String password,
                      final String cultureCode,
                      final List<Integer> staticBlurbList) {
        // Store the data.
        Flow flow = loginFlow.get();
        // The credentials, culture code and blurb ids go into the flow's data map under these keys
        // for its steps to read. No event is registered for the login tag, so results reach only
        // the domainListener as it stands.
        flow.getData().put("username", userName);
        flow.getData().put("password", password);
        flow.getData().put("cultureCode", cultureCode);
        flow.getData().put("staticBlurbList", staticBlurbList);

        flow.setTag(FlowConstants.LOGIN.getFlowId());

        // Execute the flow.
        try {
            workflowProvider.execute(flow.init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling this again while a flow with the startup id is registered does nothing, so repeated
     * calls cannot start a second startup flow.
     */
    @Override
    public void initialise(final List<Integer> staticBlurbList,
                           final String supportLanguages,
                           final String defaultLanguage) {
        // Check if workflow by startUp flowId already exists, if exists then don't restart the flow.
        if (!workflowProvider.hasFlow(FlowConstants.STARTUP.getFlowId())) {
            try {
                // Get flow details for startup flow.
                Flow flow = initialiseflow.get();
                flow.setTag(FlowConstants.STARTUP.getFlowId());

                // Add languages to flow data.
                Map<String, String> languages = new HashMap<>(2);
                // Both language values go into one nested map stored under the "languages" key,
                // not as separate top-level data keys.
                languages.put("supportLanguages", supportLanguages);
                languages.put("defaultLanguage", defaultLanguage);
                // start up data for flow.
                flow.getData().put("languages", languages);

                flow.getData().put("staticBlurbList", staticBlurbList);

                // InitializeWorkflow.
                workflowProvider.execute(flow.init(), domainListener);
            } catch (WorkflowNotInitialisedException e) {
                e.printStackTrace();
            } catch (WorkflowLifecycleException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateUserContext() {
        // The context update is skipped while startup is still registered or another update is
        // already in progress, so at most one runs at a time and never alongside startup.
        if (!workflowProvider.hasFlow(FlowConstants.STARTUP.getFlowId()) &&
                !workflowProvider.hasFlow(FlowConstants.UPDATE_USER_CONTEXT.getFlowId())) {
            // Attempt to execute the flow.
            try {
                Flow flow = updateUserContextFlow.get();
                flow.setTag(FlowConstants.UPDATE_USER_CONTEXT.getFlowId());
                workflowProvider.execute(flow.init(), domainListener
                        .setEventForTag(FlowConstants.UPDATE_USER_CONTEXT.getFlowId(), new UpdateUserContextEvent()));
            } catch (WorkflowNotInitialisedException e) {
                e.printStackTrace();
            } catch (WorkflowLifecycleException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendUserFeedback(UserFeedback userFeedback) {
        // execute user feedback flow.
        try {
            Flow flow = sendUserFeedbackFlow.get();
            flow.setTag(FlowConstants.SEND_USER_FEEDBACK.getFlowId());
            flow.getData().put("feedback", userFeedback);
            // The event is registered under the tag just set on the flow, so it matches
            // SEND_USER_FEEDBACK.
            workflowProvider.execute(flow.init(), domainListener
                    .setEventForTag(flow.getTag(), new SendFeedbackEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
