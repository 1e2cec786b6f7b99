/*
 * Robolectric tests of the level screen, CorporateCourseOverviewActivity, against a StandInServer,
 * reached through LevelScreens helpers. Each test starts the server, signs a test account in and
 * gets the screen's controller. It can then change the server's state mid-test, by enrolling the
 * account in another level or making the server unreachable, and drive a new sync with
 * backAndForth, the resync button or Try again. Sync bar messages pile up in
 * LevelScreens.SYNC_BAR, and the tests compare them in the order each was first shown. Waits use
 * AppOnServer.settle, which polls a condition until a timeout in ms.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.LevelScreens.SYNC_BAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.adapter.LevelAdapter;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The level screen against the stand-in server: its list, its lessons, its sync bar and its loading page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LevelScreenTest {

    private StandInServer server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void listsTheEnrolledLevelsUnitsAndLessonsLocksTheLockedUnitAndShowsAServerPassAfterTheFirstSync() throws Exception {
        server = LevelScreens.start();
        CorporateCourseOverviewActivity screen = LevelScreens.signIn("anna.student", "Welcome1").get();

        assertTrue(LevelScreens.texts(screen).contains("Level 1 - Beginner"));
        LevelAdapter list = screen.levelAdapter;
        // The level has two units, the groups of the expandable list, each with its lessons as
        // children.
        assertEquals(2, list.getGroupCount());
        assertEquals(Arrays.asList("Meeting people", "At work"),
                Arrays.asList(list.getUnitViewModel(0).getUnitName(), list.getUnitViewModel(1).getUnitName()));
        // Each entry reads "title:unlocked". Both lessons of the first unit are open, and both of
        // the locked second unit are closed.
        assertEquals(Arrays.asList("Saying hello:true", "Where are you from?:true"), lessons(list.getUnitViewModel(0)));
        assertEquals(Arrays.asList("Your office:false", "Unit quiz:false"), lessons(list.getUnitViewModel(1)));
        LessonViewModel sayingHello = list.getUnitViewModel(0).getChild(0);
        // Module 501's progress arrives with the first sync: 90 % passed and at least one star.
        // Module 502 has no stars.
        assertEquals(90, sayingHello.getModuleViewModel(501).getPercentagePassed());
        assertTrue(sayingHello.getModuleViewModel(501).getStarNum() > 0);
        assertEquals(0, sayingHello.getModuleViewModel(502).getStarNum());
    }

    @Test
    public void whenTheServerMovesTheEnrolmentToLevel202TheNextSyncSwitchesToItAndTheHeaderButtonLoadsLevel201Again() throws Exception {
        server = LevelScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = LevelScreens.signIn("anna.student", "Welcome1");
        CorporateCourseOverviewActivity screen = level.get();

        server.enroll("anna.student", 202);
        // The server's change only shows once backAndForth has run, and then the screen shows
        // level 202.
        LevelScreens.backAndForth(level);
        assertTrue(LevelScreens.showsLevel(screen, 202));
        assertEquals("Travel", screen.levelAdapter.getUnitViewModel(0).getUnitName());
        assertTrue(LevelScreens.texts(screen).contains("Level 2 - Elementary"));

        Button previous = LevelScreens.previousLevelButton(screen);
        assertEquals("Level 1 - Beginner", previous.getText().toString());
        // The header button goes back to level 201, and the server's enrolment must then be 201 as
        // well, so the switch reaches it.
        previous.performClick();
        assertTrue(LevelScreens.showsLevel(screen, 201));
        assertEquals("Meeting people", screen.levelAdapter.getUnitViewModel(0).getUnitName());
        assertEquals(201, server.getEnrollment("anna.student").levelId());
    }

    @Test
    public void aLevelChangeReachesTheTrackerAndWithSendUsageDataOffNothingIsSent() throws Exception {
        server = LevelScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = LevelScreens.signIn("anna.student", "Welcome1");
        CorporateCourseOverviewActivity screen = level.get();
        // The returned list keeps filling as events are tracked, so it can be cleared and read
        // again later in the test.
        List<String> tracked = LevelScreens.recordTracking();

        server.enroll("anna.student", 202);
        LevelScreens.backAndForth(level);
        assertTrue(LevelScreens.showsLevel(screen, 202));
        assertTrue(tracked.toString(), tracked.contains("action.changelevel"));

        screen.findViewById(R.id.tracking_switcher).performClick();
        // The condition is never true, so this just waits 100 ms for the switch's dialog to
        // appear.
        settle(() -> false, 100);
        View dialog = LevelScreens.dialogView();
        assertTrue(AppOnServer.visibleText(dialog).contains("Disable"));
        clickText(dialog, "Disable");
        tracked.clear();
        LevelScreens.previousLevelButton(screen).performClick();
        assertTrue(LevelScreens.showsLevel(screen, 201));
        // Once tracking is disabled, a level change adds nothing, so the list stays empty.
        assertEquals(new ArrayList<String>(), tracked);
    }

    /** Clicks the shown view under root whose text is text. */
    private static void clickText(View root, String text) {
        // Only views that are shown count, and buttons match too because they are TextViews.
        if (root.isShown() && root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        // The search goes depth first and does not stop at the first match in a group, so every
        // shown view with that text gets clicked.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }

    @Test
    public void theUnitCheckRunsForAUnitThatIsNotUpToDateAndLeavesItUpToDateAndOpen() throws Exception {
        server = LevelScreens.start();
        CorporateCourseOverviewActivity screen = LevelScreens.signIn("ben.learner", "Learn2go").get();

        // This waits until the unit check has asked for the course structure exactly once, has
        // finished checking, and the sync has ended.
        assertTrue(settle(() -> server.getRequestCount("/services/api/mobile/service/updatedcoursestructure") == 1
                && !CheckUnitStateManager.getInstance().isCheckingUnit() && LevelScreens.syncEnded(), 30000));
        settle(() -> false, 100);
        // After the check, unit 302 is the active unit, is up to date in the app's data, and its
        // lessons are open on the list.
        assertEquals(302, LevelScreens.domain().getCourseware().getActiveUnitId());
        assertTrue(LevelScreens.domain().getActiveLevel().getUnitById(302).isUpToDate());
        UnitViewModel atWork = screen.levelAdapter.getUnitViewModel(1);
        assertEquals("At work", atWork.getUnitName());
        assertTrue(screen.levelAdapter.isUnitUnlocked(302));
        assertFalse(screen.levelAdapter.isUnitOutOfDate(302));
        assertEquals(Arrays.asList("Your office:true", "Unit quiz:true"), lessons(atWork));
    }

    /** Each lesson's title and whether it is open, private classes left out. */
    private static List<String> lessons(UnitViewModel unit) {
        // Private classes are skipped, so the indexes in the result need not match the unit's
        // child indexes.
        List<String> lessons = new ArrayList<>();
        for (int i = 0; i < unit.getChildSize(); i++) {
            LessonViewModel lesson = unit.getChild(i);
            if (!lesson.isPrivateClass()) {
                lessons.add(lesson.getLessonName() + ":" + lesson.isUnlocked());
            }
        }
        return lessons;
    }

    @Test
    public void tappingALessonAsksForItWithItsUnitAndLessonIdsAndALockedLessonSaysTheUnitIsLocked() throws Exception {
        server = LevelScreens.start();
        CorporateCourseOverviewActivity screen = LevelScreens.signIn("anna.student", "Welcome1").get();

        // This taps unit 0, child 1, which is lesson 402 of unit 301. The tap sends the
        // view-lesson action with both ids.
        screen.onLessonClicked(0, 1);
        Intent lesson = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.ef.core.engage.corporate.ACTION_VIEW_LESSON", lesson.getAction());
        assertEquals(301, lesson.getIntExtra(screen.getString(R.string.unit_id), -1));
        assertEquals(402, lesson.getIntExtra(screen.getString(R.string.lesson_id), -1));

        // If the locked unit's first child is a private class, the tap moves to child 1, so that
        // it hits a regular lesson.
        int locked = screen.levelAdapter.getUnitViewModel(1).getChild(0).isPrivateClass() ? 1 : 0;
        screen.onLessonClicked(1, locked);
        settle(() -> false, 100);
        // The earlier intent was already consumed, so null here means the locked tap started
        // nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("Unit is locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSyncBarShowsSyncingThenCompleteAndAnUnreachableServerFailsTheSyncUntilResyncAfterItIsBack() throws Exception {
        server = LevelScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = LevelScreens.signIn("anna.student", "Welcome1");
        CorporateCourseOverviewActivity screen = level.get();
        // The first sync shows "Syncing…" and then "Sync complete", and the resync button stays
        // hidden.
        assertEquals(Arrays.asList("Syncing…", "Sync complete"), shown());
        View resync = screen.findViewById(R.id.resyncImageButton);
        assertFalse(resync.isShown());

        server.setReachable(false);
        LevelScreens.backAndForth(level);
        // With the server unreachable, the sync ends in state 104, and the resync button becomes
        // visible.
        assertTrue(settle(() -> SyncStateManager.getInstance().getSyncState() == 104 && LevelScreens.syncEnded(), 30000));
        settle(() -> false, 100);
        assertTrue(resync.isShown());

        server.setReachable(true);
        // The bar's history is cleared first, so that only what the resync shows is compared
        // afterwards.
        SYNC_BAR.clear();
        resync.performClick();
        assertTrue(settle(() -> SYNC_BAR.contains("Sync complete") && LevelScreens.syncEnded(), 30000));
        assertEquals(Arrays.asList("Syncing…", "Sync complete"), shown());
        assertFalse(resync.isShown());
    }

    /** The sync bar's texts, each once, in the order first shown. */
    private static List<String> shown() {
        // LinkedHashSet drops repeats but keeps the order of first appearance: for example,
        // Syncing…, Syncing…, Sync complete becomes Syncing…, Sync complete.
        return new ArrayList<>(new LinkedHashSet<>(SYNC_BAR));
    }

    @Test
    public void withTheServerUnreachableTheLoadingPageShowsItsErrorAndTryAgainLoadsTheListOnceItIsBack() throws Exception {
        server = LevelScreens.start();
        Intent toLevel = AppOnServer.logIn("anna.student", "Welcome1");
        // Sign-in happens while the server is reachable, and the server goes only before the level
        // screen is built, so only its first load fails.
        server.setReachable(false);
        CorporateCourseOverviewActivity screen = org.robolectric.Robolectric
                .buildActivity(CorporateCourseOverviewActivity.class, toLevel).setup().get();
        View tryAgain = screen.findViewById(R.id.tryAgainButton);
        // The failed load shows the error page, and its Try again button is waited for before the
        // page's texts are read.
        assertTrue(settle(() -> tryAgain.isShown(), 30000));
        List<String> texts = LevelScreens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Oops!", "The connection was lost.", "Try again")));

        server.setReachable(true);
        // Try again reloads once the server is back, and the list then starts with the first unit
        // again.
        tryAgain.performClick();
        assertTrue(settle(() -> LevelScreens.loaded(screen), 30000));
        assertEquals("Meeting people", screen.levelAdapter.getUnitViewModel(0).getUnitName());
    }
}
