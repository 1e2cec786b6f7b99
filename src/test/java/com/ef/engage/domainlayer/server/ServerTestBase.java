/*
 * Before each test, starts a StandInServer and builds a DomainProvider with every URL pointing at
 * it. A recorder listener is registered on the provider. Listener callbacks arrive on flow threads
 * and go into per-tag queues, which the test thread drains through await and succeeds with a
 * 30-second timeout. Tests begin with initialise or logIn. restart and restartServer replace the
 * provider or the server mid-test. After each test, all flows are cancelled and the server stops.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ef.core.datalayer.DomainClientInfo;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Starts the stand-in server on a free loopback port, builds a DomainProvider from the domain's
 * own modules pointed at it, and waits for flows through an EventListener registered with the
 * provider, one queue of outcomes per flow tag.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static final String USER = "anna.student";
    protected static final String PASSWORD = "Welcome1";
    protected static final long MEMBER_ID = 7100001L;
    /** Path prefix of the server's service calls, for its request counts. */
    protected static final String SERVICE = "/services/api/mobile/service/";
    /** The culture codes the app hands to UserService.initialise. */
    protected static final String LANGUAGES = "[{\"cultureCode\":\"en\",\"displayName\":\"English\"},"
            + "{\"cultureCode\":\"de\",\"displayName\":\"Deutsch\"}]";
    /** Two of the app's own blurbs (OK, Log out). */
    protected static final List<Integer> APP_BLURBS = Arrays.asList(Integer.valueOf(ApplicationBlurbs.BLURB_OK.getBlurbIdString()),
            Integer.valueOf(ApplicationBlurbs.BLURB_LOGOUT.getBlurbIdString()));

    /**
     * All three are set anew before each test; restart replaces provider, and restartServer
     * replaces server.
     */
    protected Context context;
    protected StandInServer server;
    protected DomainProvider provider;

    /** How a flow ended: error 0 for success. */
    protected static final class End {
        /**
         * 0 on success, -150 on cancel, otherwise the TaskResult's error. succeeds treats any
         * nonzero value as a failure.
         */
        final int error;
        final TaskResult result;

        End(int error, TaskResult result) {
            this.error = error;
            this.result = result;
        }
    }

    /**
     * A concurrent map, because callbacks come from flow threads while the test thread polls.
     * Outcomes queue in order, so each run of a flow needs its own await.
     */
    private final Map<Integer, BlockingQueue<End>> ends = new ConcurrentHashMap<>();

    private BlockingQueue<End> queue(int tag) {
        // computeIfAbsent creates the queue on first use from either side, so an outcome recorded
        // before the test awaits it is kept.
        return ends.computeIfAbsent(tag, t -> new LinkedBlockingQueue<>());
    }

    private final EventListener recorder = new EventListener() {
        @Override
        public void onEventStart(int tag) {
        }

        @Override
        public void onEventSuccessful(int tag, TaskResult result) {
            queue(tag).add(new End(0, result));
        }

        @Override
        public void onEventCancelled(int tag) {
            // A cancel carries no result; -150 is simply nonzero, so succeeds reports a cancel as
            // a failure.
            queue(tag).add(new End(-150, null));
        }

        @Override
        public void onEventFailed(int tag, TaskResult result) {
            queue(tag).add(new End(result.getError(), result));
        }

        @Override
        public void onEventInProgress(int tag, int value) {
        }

        @Override
        public void onEventInCompletion(int tag, TaskResult result) {
        }
    };

    @Before
    public void startServerAndProvider() {
        context = RuntimeEnvironment.getApplication();
        // Port 0 takes a free port, which restartServer keeps reusing for the rest of the test.
        server = StandInServer.start(null, 0);
        restart();
    }

    /** A new DomainProvider on the same stored data, as when the app starts again. */
    protected void restart() {
        String url = server.getBaseUrl();
        // Every service URL is the server's base URL. The provider is built over the same context,
        // so a new provider finds what the previous one stored.
        provider = new DomainProvider(context, new DomainClientInfo(url, url, url, url, url, 1, "secret",
                context.getPackageName(), true), null, true);
        provider.configureGraduationEngine(70, 100);
        // Each new provider registers the same recorder, so outcomes from every provider in a test
        // share one set of queues.
        provider.registerDomainListener(recorder);
    }

    /**
     * Stops the server and starts a fresh one on the same port from the data folder (null for
     * stubs/server/data), as when the backend restarts: the sessions it gave out are gone.
     */
    protected void restartServer(File dataDir) {
        // The port is kept so the URLs already given to the provider stay valid.
        int port = server.getPort();
        server.stop();
        server = StandInServer.start(dataDir, port);
    }

    @After
    public void stopServer() {
        provider.cancelAllFlows();
        server.stop();
    }

    /** Waits for the next end of the flow with this tag. */
    protected End await(int tag) throws InterruptedException {
        // poll gives null after 30 seconds, which turns into a failure naming the tag.
        End end = queue(tag).poll(30, TimeUnit.SECONDS);
        assertNotNull("flow " + tag + " did not end", end);
        return end;
    }

    protected End await(FlowConstants flow) throws InterruptedException {
        return await(flow.getFlowId());
    }

    /** Waits for a flow that must succeed. */
    protected TaskResult succeeds(FlowConstants flow) throws InterruptedException {
        return succeeds(flow.getFlowId());
    }

    protected TaskResult succeeds(int tag) throws InterruptedException {
        End end = await(tag);
        // The message carries the error code, showing why the flow did not succeed.
        assertTrue("flow " + tag + " failed with " + end.error, end.error == 0);
        return end.result;
    }

    /**
     * The app's first start: sets the culture codes, loads the app's blurbs, and ends finding no
     * stored user.
     */
    protected void initialise() throws InterruptedException {
        provider.getUserService().initialise(APP_BLURBS, LANGUAGES, "en");
        // With no stored user, STARTUP ends with NOT_LOGIN; that is the expected end here, not a
        // failure.
        assertEquals(ErrorConstants.NOT_LOGIN, await(FlowConstants.STARTUP).error);
    }

    /** Starts the app and logs in as anna.student. */
    protected void logIn() throws InterruptedException {
        initialise();
        provider.getUserService().login(USER, PASSWORD, "en", APP_BLURBS);
        // Requires the correct USER and PASSWORD to succeed; every test calling this starts from a
        // logged-in provider.
        succeeds(FlowConstants.LOGIN);
    }
}
