/*
 * Helpers that walk the app like a user from login to a running module. At each step a helper acts
 * on one screen, moves that screen back and builds the next screen from the intent the app
 * started. show() records every controller in a static list so that closeAll() can destroy the
 * ones still alive after a test. Tests must therefore call closeAll after each run. Each wait goes
 * through settle with its own limit and fails with an assertion message, and localScore reads the
 * app's progress table directly from its SQLite file.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * Drives the app as a user would from its start to a running module: log in through the login
 * screen, open a lesson from the level screen, open a module from the lesson screen, download it
 * and start it. Also sets up the device as TESTING-NOTES says (Wi-Fi, media info). Meant to be
 * shared by the tests that drive the module screen: such a test calls closeAll after it.
 */
final class ModuleScreens {

    /**
     * next() compares these actions with the started intent, so a wrong screen fails at once.
     */
    static final String LESSON = "com.ef.core.engage.corporate.ACTION_VIEW_LESSON";
    static final String MODULE = "com.ef.core.engage.corporate.ACTION_VIEW_MODULE";

    /** The screens shown since the last closeAll. */
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private ModuleScreens() {
    }

    /**
     * Drops the process-wide monitors that keep the first test's Application, so that this test's
     * app creates its own.
     */
    /** The device on Wi-Fi, and every media file the app plays 2.5 seconds long (past the last cue mark). */
    static void wifiAndMedia() {
        // The media provider is set process-wide on ShadowMediaPlayer and applies to every player
        // created after this call.
        AppOnServer.onWifi();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
    }

    /** The screen the app asked for next, built and shown from the app's intent. */
    static <T extends Activity> ActivityController<T> next(Class<T> type, String action) {
        // Takes the next started intent from the app's shadow and removes it from the queue. If no
        // activity was started, the intent is null and the next line fails.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // For the celebration, action is null, and that check passes only when the intent has no
        // action.
        assertEquals(action, intent.getAction());
        return show(type, intent);
    }

    /** The screen built and shown from the intent. */
    static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in order; every controller is
        // recorded for closeAll.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shown.add(screen);
        return screen;
    }

    /**
     * Destroys every screen shown that is not yet, so that none of them still listens to the app
     * when the next test starts.
     */
    static void closeAll() {
        // Controllers that are already destroyed are skipped, so none is destroyed twice.
        for (ActivityController<?> screen : shown) {
            if (!screen.get().isDestroyed()) {
                screen.close();
            }
        }
        // Emptied so that the next test starts with no leftover screens.
        shown.clear();
    }

    /** Moves on from a screen: a finished one is destroyed, another goes to the back stack. */
    static void leave(ActivityController<?> screen) {
        // isFinishing is true once the screen has called finish(); such a screen goes all the way
        // to destroy, while any other stays stopped as if on the back stack.
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        } else {
            screen.pause().stop();
        }
    }

    /**
     * Starts the app from its splash screen, logs in with the demo account on the login screen
     * and returns the level screen once its lessons are listed.
     */
    static ActivityController<CorporateCourseOverviewActivity> logIn() throws InterruptedException {
        // Besides load and sync, this also waits until the unit check is no longer running, which
        // LevelScreens.level does not wait for.
        ActivityController<CorporateCourseOverviewActivity> level =
                show(CorporateCourseOverviewActivity.class, AppOnServer.logIn(AppOnServer.USER, AppOnServer.PASSWORD));
        assertTrue("no lessons listed", settle(() -> LevelScreens.loaded(level.get()) && LevelScreens.syncEnded()
                && !CheckUnitStateManager.getInstance().isCheckingUnit(), 30000));
        return level;
    }

    /** Taps the lesson's row on the level screen and returns the lesson screen it asks for. */
    static ActivityController<CorporateLessonActivity> openLesson(ActivityController<CorporateCourseOverviewActivity> level,
            int lessonId) throws InterruptedException {
        ExpandableListView list = level.get().mainListView;
        // Searches every group and child of the adapter; only a child whose view model is non-null
        // and has lessonId matches.
        for (int group = 0; group < level.get().levelAdapter.getGroupCount(); group++) {
            for (int child = 0; child < level.get().levelAdapter.getChildrenCount(group); child++) {
                LessonViewModel lesson = level.get().levelAdapter.getLessonViewModel(group, child);
                if (lesson != null && lesson.getId() == lessonId) {
                    // Converts the group and child pair into the flat list position that
                    // performItemClick expects, via the packed position.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.performItemClick(null, flat, 0);
                    // peekStarted becoming non-null shows the tap led to a start request. Only
                    // then is the level screen moved back and the lesson screen built.
                    assertTrue("the lesson did not open", settle(() -> peekStarted() != null, 5000));
                    leave(level);
                    return next(CorporateLessonActivity.class, LESSON);
                }
            }
        }
        // Reached only when no child of any group has lessonId.
        throw new AssertionError("no lesson " + lessonId + " on the level screen");
    }

    /** Waits on the lesson screen until its cover has gone and the module grid shows. */
    static void waitForModuleGrid(ActivityController<CorporateLessonActivity> lesson) throws InterruptedException {
        // Both must hold: the main layout visible (the cover gone) and at least one cell in the
        // module grid.
        assertTrue("no module grid", settle(() -> lesson.get().mainLayout.getVisibility() == View.VISIBLE
                && lesson.get().moduleMenu.getChildCount() > 0, 15000));
    }

    /** The position of the module's cell in the lesson screen's grid. */
    static int modulePosition(ActivityController<CorporateLessonActivity> lesson, int moduleId) {
        GridView grid = lesson.get().moduleMenu;
        for (int position = 0; position < grid.getCount(); position++) {
            // The presenter maps grid positions to module ids; the first position whose id matches
            // wins.
            if (lesson.get().getPresenter().getModuleId(position) == moduleId) {
                return position;
            }
        }
        throw new AssertionError("no module " + moduleId + " on the lesson screen");
    }

    /** Taps the module's cell in the lesson screen's grid and waits until the screen asks for another. */
    static void tapModule(ActivityController<CorporateLessonActivity> lesson, int moduleId) throws InterruptedException {
        waitForModuleGrid(lesson);
        GridView grid = lesson.get().moduleMenu;
        int position = modulePosition(lesson, moduleId);
        // getChildAt indexes only the cells laid out, so the first visible position is subtracted:
        // position 5 with first visible 2 gives child 3.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
        // Only waits for a start request; the caller decides what to do with the asked screen.
        assertTrue("the module did not open", settle(() -> peekStarted() != null, 5000));
    }

    /** Taps the module's cell in the lesson screen's grid and returns the module screen it asks for. */
    static ActivityController<CorporateModuleActivity> openModule(ActivityController<CorporateLessonActivity> lesson,
            int moduleId) throws InterruptedException {
        // Order matters: tap, then move the lesson screen back, then build the module screen from
        // the intent.
        tapModule(lesson, moduleId);
        leave(lesson);
        return next(CorporateModuleActivity.class, MODULE);
    }

    /** Taps Download on the module screen and waits until Start shows. */
    static void download(ActivityController<CorporateModuleActivity> module) throws InterruptedException {
        ModuleActivity<?> screen = module.get();
        // performClick below returns true only when the button has a click listener, so the assert
        // also checks that the button is wired.
        assertTrue("no Download button", settle(() -> screen.downloadButton.getVisibility() == View.VISIBLE, 10000));
        assertTrue(screen.downloadButton.performClick());
        // Start must be both visible and enabled before the download counts as finished.
        assertTrue("no Start after the download", settle(() -> screen.startActivityButton.getVisibility() == View.VISIBLE
                && screen.startActivityButton.isEnabled(), 30000));
    }

    /**
     * Taps, one after another, the shown views with these texts (answers, Continue...), each as
     * soon as it shows and can be tapped.
     */
    static void tap(Activity screen, String... texts) throws InterruptedException {
        tap(screen.getWindow().getDecorView(), texts);
    }

    /** As {@link #tap(Activity, String...)}, in the views under root (e.g. a dialog's). */
    static void tap(View root, String... texts) throws InterruptedException {
        for (String text : texts) {
            // A one-slot array, because the lambda cannot assign a local variable; it carries the
            // view found when the condition held.
            View[] found = new View[1];
            assertTrue("nothing to tap shows \"" + text + "\"; the screen shows " + AppOnServer.visibleText(root),
                    settle(() -> (found[0] = tappable(root, text)) != null, 15000));
            // Clicks exactly the view found when the condition held.
            found[0].performClick();
        }
    }

    private static View tappable(View root, String text) {
        // Matches only enabled, clickable TextViews whose text equals the given text after
        // trimming; Button subclasses TextView, so buttons match too.
        return ExerciseTypeScreens.find(root, view -> view instanceof TextView && view.isEnabled() && view.isClickable()
                && ((TextView) view).getText().toString().trim().equals(text));
    }

    /** Waits until the module screen asks for the celebration, and shows it. */
    static ActivityController<ModuleCelebrationActivity> celebration(ActivityController<CorporateModuleActivity> module)
            throws InterruptedException {
        // The celebration intent is expected to carry no action, hence null for next().
        assertTrue("no celebration", settle(() -> peekStarted() != null, 15000));
        leave(module);
        return next(ModuleCelebrationActivity.class, null);
    }

    /** The row of the level screen whose lesson has this title, or null while none shows. */
    static View lessonRow(ActivityController<CorporateCourseOverviewActivity> level, String title) {
        ExpandableListView list = level.get().mainListView;
        // Only rows currently laid out are checked. A row must contain a statusImage view and have
        // the title as one of its visible texts, as a whole entry and not a substring.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.statusImage) != null && AppOnServer.visibleText(row).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The score the app's local database holds for the item (module, lesson), or null. */
    static Integer localScore(int itemId) {
        // Opens its own read-only connection to the app's database file "mobile-db", separate from
        // any connection the app holds.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("mobile-db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The id is passed as a bound argument; try-with-resources closes the cursor and finally
        // closes the database, even if the query throws.
        try (Cursor row = db.rawQuery("SELECT SCORE FROM PROGRESS_ENTITY WHERE PROGRESS_ID = ?",
                new String[] {String.valueOf(itemId)})) {
            // Only the first matching row is read; no row gives null.
            return row.moveToFirst() ? row.getInt(0) : null;
        } finally {
            db.close();
        }
    }

    /** Taps Start on the module screen and waits for the first activity's fragment. */
    static void start(ActivityController<CorporateModuleActivity> module) throws InterruptedException {
        ModuleActivity<?> screen = module.get();
        // The assert checks that Start has a click listener. The wait then needs the screen's
        // current fragment to be set and added.
        assertTrue(screen.startActivityButton.performClick());
        assertTrue("no activity after Start", settle(() -> screen.currentFragment != null
                && screen.currentFragment.isAdded(), 10000));
    }
}
