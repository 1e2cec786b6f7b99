package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.shownDialog;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.FloatingGroupExpandableListView;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.efekta.tracklayer.sdks.omniture.Analytics;
import com.ef.efekta.tracklayer.sdks.omniture.TrackImpl;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;
import unnamed.TrackerManager;

/**
 * Brings a user to the level screen as the app does: splash, login screen (typing the account),
 * then the level screen the app asks for, loaded and synced.
 */
final class LevelScreens {

    /** Every text the sync bar of the level screens shown since start() was given, in order. */
    static final List<String> SYNC_BAR = new CopyOnWriteArrayList<>();

    /**
     * Only static helpers; never instantiated.
     */
    private LevelScreens() {
    }

    /** Starts server and app. */
    static StandInServer start() throws Exception {
        // SYNC_BAR is static and outlives a test, so it is emptied here; otherwise texts from an
        // earlier test's screens would stay in it.
        SYNC_BAR.clear();
        return AppOnServer.start(null);
    }

    /**
     * Looked up on every call rather than cached, so it always follows the app that
     * EFDroidApp.get() returns at that moment.
     */
    static AbstractDomainProvider domain() {
        return EFDroidApp.get().getDomainProvider();
    }

    /**
     * Splash, then login with the account, then the level screen; returns it once its list is
     * shown and the first sync has ended.
     */
    static ActivityController<CorporateCourseOverviewActivity> signIn(String user, String password) throws Exception {
        return level(AppOnServer.logIn(user, password));
    }

    /** Shows the level screen for the intent and waits until its list is loaded and synced. */
    static ActivityController<CorporateCourseOverviewActivity> level(Intent intent) throws Exception {
        // Only create() runs here, so the watcher is attached before start and resume; texts the
        // screen sets during those steps are recorded as well.
        ActivityController<CorporateCourseOverviewActivity> level =
                Robolectric.buildActivity(CorporateCourseOverviewActivity.class, intent).create();
        ((TextView) level.get().findViewById(R.id.syncTextView)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs on every change of the sync text, so repeated identical texts are added
                // again; the copy-on-write list lets a test read it while the screen keeps
                // appending.
                SYNC_BAR.add(text.toString());
            }
        });
        // postCreate gets null because no saved state is restored; visible() attaches the window
        // so views report as shown.
        level.start().postCreate(null).resume().visible();
        // Polls both conditions until they hold together or the limit of 30000 runs out; done is
        // false on timeout.
        boolean done = settle(() -> loaded(level.get()) && syncEnded(), 30000);
        // On failure the message records which part was missing: loaded or not, the raw sync state
        // and the visible texts.
        assertTrue("the level screen did not load and sync: loaded " + loaded(level.get()) + ", sync state "
                + SyncStateManager.getInstance().getSyncState() + ", " + texts(level.get()), done);
        // The flow's last event is posted before the flow is dropped: let the screen take it.
        settle(() -> false, 100);
        return level;
    }

    /**
     * Both parts are needed: at least one group in the adapter and the loading page hidden. A
     * screen with groups but the loading page still up counts as not loaded.
     */
    static boolean loaded(CorporateCourseOverviewActivity screen) {
        return screen.levelAdapter.getGroupCount() > 0 && !screen.loadingPageComponent.isLoadingPageShow();
    }

    /** No sync flow runs and the sync state is not "running". */
    static boolean syncEnded() {
        // If any of these three flows is still registered with the domain provider, a sync is in
        // progress and the method returns false before looking at the state.
        for (FlowConstants flow : new FlowConstants[]{FlowConstants.UPDATE_USER_CONTEXT,
                FlowConstants.SYNC_ENROLMENT, FlowConstants.SYNC_PROGRESS}) {
            if (domain().hasFlow(flow.getFlowId())) {
                return false;
            }
        }
        // Even with no flow left, the shared state must differ from 101 before the sync counts as
        // ended.
        return SyncStateManager.getInstance().getSyncState() != 101;
    }

    /** The app goes to the background (its screen stops) and comes back to the foreground. */
    static void backAndForth(ActivityController<?> screen) {
        // Robolectric needs the real lifecycle order: pause before stop on the way out, then
        // restart (onRestart, onStart) before resume on the way back.
        screen.pause().stop();
        screen.restart().resume();
    }

    /**
     * From now on, the actions the app's trackers hand to the analytics library are recorded in
     * the returned list instead of being sent.
     */
    static List<String> recordTracking() throws Exception {
        List<String> actions = new CopyOnWriteArrayList<>();
        // A dynamic proxy for the Analytics interface. Only trackAction records its first argument
        // as a String; every other call is swallowed and returns null.
        Object recorder = Proxy.newProxyInstance(Analytics.class.getClassLoader(), new Class<?>[]{Analytics.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("trackAction")) {
                        actions.add((String) args[0]);
                    }
                    return null;
                });
        // Both fields are private and are read or written through reflection. Every object in the
        // trackers list must be a TrackImpl, or Field.set throws IllegalArgumentException.
        Field trackers = TrackerManager.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        Field analytics = TrackImpl.class.getDeclaredField("analytics");
        analytics.setAccessible(true);
        // Only the trackers registered at this moment are changed; a tracker added later keeps its
        // own analytics object.
        for (Object tracker : (List<?>) trackers.get(TrackerManager.getInstance())) {
            analytics.set(tracker, recorder);
        }
        return actions;
    }

    /** The level list's header button, which the list shows when pulled down past its top. */
    static Button previousLevelButton(CorporateCourseOverviewActivity screen) throws Exception {
        // The button is a private field of the list view, so it is read from screen.mainListView
        // through reflection.
        Field button = FloatingGroupExpandableListView.class.getDeclaredField("mRefreshButtonTop");
        button.setAccessible(true);
        return (Button) button.get(screen.mainListView);
    }

    /** Waits until the screen shows the level, loaded and synced. */
    static boolean showsLevel(CorporateCourseOverviewActivity screen, int levelId) throws InterruptedException {
        // Unlike level(), this returns false on timeout instead of asserting. The active level id
        // must also equal levelId, so a screen that is loaded and synced on another level keeps it
        // waiting.
        return settle(() -> domain().getCourseware().getActiveLevelId() == levelId && loaded(screen) && syncEnded(), 30000);
    }

    /**
     * The texts of the whole window, including the drawer; used in failure messages.
     */
    static List<String> texts(CorporateCourseOverviewActivity screen) {
        return AppOnServer.visibleText(screen.getWindow().getDecorView());
    }

    /**
     * Null while no dialog is shown; otherwise the root view of the dialog's window, for searching
     * its texts or buttons.
     */
    static View dialogView() {
        return shownDialog() == null ? null : shownDialog().getWindow().getDecorView();
    }
}
