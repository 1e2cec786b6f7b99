/*
 * Takes the app from a fresh start to a module's first exercise: start the server, go on Wi-Fi,
 * report every media file as MEDIA_MS long, log in, open the module, download it and press Start
 * or the review button. Every media player the app makes after that point is recorded in PLAYERS,
 * so playing can tell whether a given downloaded file is being played. The other helpers wait for
 * the exercise fragment and its texts, tap options, drag rows of a sequencing list and check where
 * multiple-choice views lie in the fragment's coordinates. dataWithModule rewrites the course data
 * so a test can reach an activity that is not first in its module.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VerticalDragSequencingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * Drives the app to a module's screen as a new user would (splash, log in, level, then the module:
 * Download, Start), and finds and touches the views of the exercise shown there.
 */
final class ExerciseTypeScreens {

    /**
     * Intent action that opens the module screen.
     */
    static final String MODULE = "com.ef.core.engage.corporate.ACTION_VIEW_MODULE";
    /** Length the media player stand-in gives every media file. */
    static final int MEDIA_MS = 2000;

    /** The media players the app has made since the module was asked for. */
    private static final List<MediaPlayer> PLAYERS = new ArrayList<>();

    /**
     * Only static helpers; never instantiated.
     */
    private ExerciseTypeScreens() {
    }

    /** The downloaded file of one of the server's media files (e.g. hello.wav). */
    static File media(StandInServer server, String name) {
        // The download cache is keyed by the full media URL: for hello.wav, the server's base URL
        // followed by /media/hello.wav.
        return EFDroidApp.get().getDomainProvider().getDownloadService().getDownloadCache()
                .getFile(server.getBaseUrl() + "/media/" + name);
    }

    /** Whether a media player of the app plays the server's media file now. */
    static boolean playing(StandInServer server, String name) {
        // A player counts only if its data source is that downloaded file's absolute path, not the
        // server URL.
        DataSource source = DataSource.toDataSource(media(server, name).getAbsolutePath());
        for (MediaPlayer player : PLAYERS) {
            ShadowMediaPlayer shadow = shadowOf(player);
            // Only the STARTED state counts; prepared, paused or finished players do not.
            if (shadow.getState() == ShadowMediaPlayer.State.STARTED && source.equals(shadow.getDataSource())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until a media player of the app plays the server's media file. */
    static void awaitPlaying(StandInServer server, String name) throws InterruptedException {
        assertTrue(name + " does not play", settle(() -> playing(server, name), 5000));
    }

    /**
     * A copy of the stand-in server's data in which the module lists the given activities, so that
     * a test can reach an activity that is not first in its module.
     */
    static File dataWithModule(int moduleId, int... activityIds) throws Exception {
        return AppOnServer.dataWith("course.json", text -> {
            // Unlike ExerciseScreens.activities, this pattern stays on one line, stops lazily at
            // the nearest activities after the id and replaces the brackets too. For
            // dataWithModule(7, 4, 9), "activities": [1, 2, 3] becomes "activities": [4, 9]; a
            // missing module fails the assertion, and only the first match is rewritten.
            Matcher module = Pattern.compile("(\"moduleId\": " + moduleId + ",[^\\n]*?\"activities\": )\\[[^\\]]*\\]").matcher(text);
            assertTrue("no module " + moduleId, module.find());
            StringBuilder ids = new StringBuilder();
            for (int id : activityIds) {
                // The separator goes in only after the first id, so the list has no leading comma.
                ids.append(ids.length() == 0 ? "" : ", ").append(id);
            }
            return text.substring(0, module.start()) + module.group(1) + "[" + ids + "]" + text.substring(module.end());
        });
    }

    /**
     * Starts the server (data null: stubs/server/data) and the app on Wi-Fi, every media file
     * known to the media player, logs in and opens the module's screen, downloads the module and
     * presses Start (or, with review true, the review button).
     */
    static ModuleActivity<?> startModule(StandInServer[] server, File data, int unitId, int lessonId, int moduleId,
                                         boolean review) throws InterruptedException {
        // The server goes into the caller's array slot first, so the caller can stop it even if a
        // later step fails.
        server[0] = AppOnServer.start(data);
        AppOnServer.onWifi();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
        // Clearing before the listener is set leaves only players made from here on, so players
        // from an earlier test do not count.
        PLAYERS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(player));
        logIn();
        Intent intent = new Intent(MODULE)
                .putExtra(app().getString(R.string.unit_id), unitId)
                .putExtra(app().getString(R.string.lesson_id), lessonId)
                .putExtra(app().getString(R.string.module_id), moduleId);
        ModuleActivity<?> module = Robolectric.buildActivity(CorporateModuleActivity.class, intent).setup().get();
        View download = module.findViewById(R.id.download_button);
        // The review flag only changes which button is waited for and pressed; Download is always
        // required.
        View start = module.findViewById(review ? R.id.review_key_language : R.id.start_activity);
        // Unlike ExerciseScreens.startModule, Download must show and is always tapped, so the
        // module must not already be downloaded.
        assertTrue("no Download button", settle(() -> download.getVisibility() == View.VISIBLE, 10000));
        download.performClick();
        assertTrue("not downloaded", settle(() -> start.getVisibility() == View.VISIBLE && start.isEnabled(), 30000));
        // Returns at once after the tap; callers wait for the exercise with awaitFragment.
        start.performClick();
        return module;
    }

    private static void logIn() throws InterruptedException {
        // AppOnServer.logIn returns the intent the level screen is built from; the active level is
        // then awaited for up to 30 s.
        Robolectric.buildActivity(CorporateCourseOverviewActivity.class, AppOnServer.logIn(AppOnServer.USER, AppOnServer.PASSWORD)).setup();
        assertTrue("no level", settle(() -> EFDroidApp.get().getDomainProvider().getActiveLevel() != null, 30000));
    }

    /** Waits until the module shows a fragment of the type, and returns it. */
    static <T extends Fragment> T awaitFragment(Activity module, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda hand out the fragment it last saw.
        Fragment[] found = new Fragment[1];
        settle(() -> {
            Fragment fragment = module.getFragmentManager().findFragmentById(R.id.activity_template);
            // Counts only once the fragment is of the type and has created its view; otherwise
            // polling goes on for up to 15 s.
            found[0] = type.isInstance(fragment) && fragment.getView() != null ? fragment : null;
            return found[0] != null;
        }, 15000);
        // The failure message names whichever fragment is in the template instead.
        assertNotNull("no " + type.getSimpleName() + ", shown: " + module.getFragmentManager().findFragmentById(R.id.activity_template), found[0]);
        return type.cast(found[0]);
    }

    /** The first shown view under root that matches, or null. */
    static View find(View root, Predicate<View> match) {
        // A hidden view stops the search of its whole subtree; a match is returned before its
        // children are looked at, so an outer match wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text views under root with exactly this text. */
    static TextView text(View root, String text) {
        // Exact, untrimmed comparison; only the first match found is returned.
        return (TextView) find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    /** Waits until a shown view under root has the text. */
    static void awaitText(View root, String text, long ms) throws InterruptedException {
        assertTrue("no \"" + text + "\" in " + AppOnServer.visibleText(root), settle(() -> text(root, text) != null, ms));
    }

    /** Taps the option showing the text: the clickable view that holds it. */
    static void tapOption(View root, String text) throws InterruptedException {
        assertTrue("no option \"" + text + "\" in " + AppOnServer.visibleText(root), settle(() -> text(root, text) != null, 10000));
        View view = text(root, text);
        // Climbs from the text to the nearest ancestor with a click listener; with none it stops
        // at the topmost View, and performClick must still return true or the assertion fails.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** The message a question shows (Correct!, Try again...), when shown. */
    static String message(View fragmentView) {
        TextView message = (TextView) fragmentView.findViewById(R.id.multiquestion_message);
        // Empty when the message view is missing or hidden, so awaitMessage can compare with
        // equals.
        return message != null && message.getVisibility() == View.VISIBLE ? message.getText().toString() : "";
    }

    static void awaitMessage(View fragmentView, String text, long ms) throws InterruptedException {
        assertTrue("message: " + message(fragmentView), settle(() -> text.equals(message(fragmentView)), ms));
    }

    /**
     * Asserts that the question's media (a view of the content area) is laid out, with a height,
     * below the instruction bar and above the options, and that every option is within the
     * fragment's view.
     */
    static void assertBetweenInstructionAndOptions(View fragmentView, View media) {
        Rect shown = within(fragmentView, media);
        Rect instruction = within(fragmentView, fragmentView.findViewById(R.id.multiquestion_instruction));
        ViewGroup options = options(fragmentView);
        Rect first = within(fragmentView, options.getChildAt(0));
        Rect last = within(fragmentView, options.getChildAt(options.getChildCount() - 1));
        String where = "media " + shown + ", instruction " + instruction + ", options " + first + " to " + last;
        // All rectangles are in the fragment's coordinates. With the instruction bottom at 100,
        // the media spanning 100 to 400 and the first option starting at 420, the check passes;
        // media with zero height fails.
        assertTrue(where, shown.height() > 0 && instruction.bottom <= shown.top && shown.bottom <= first.top
                && first.height() > 0 && last.bottom <= fragmentView.getHeight());
    }

    /**
     * Once the options are enabled, the replay button and every option lie whole on screen and
     * the question covers none of them.
     */
    static void assertEnabledOptionsAndReplayUncovered(View fragmentView) throws InterruptedException {
        ViewGroup options = options(fragmentView);
        List<View> shown = new ArrayList<>();
        shown.add(fragmentView.findViewById(R.id.multichoice_audio_icon));
        for (int i = 0; i < options.getChildCount(); i++) {
            shown.add(options.getChildAt(i));
        }
        // Waits until the replay icon and every option are enabled, then pauses 500 ms before
        // measuring positions.
        assertTrue("options not enabled", settle(() -> shown.stream().allMatch(View::isEnabled), 10000));
        settle(() -> false, 500);
        Rect question = within(fragmentView, fragmentView.findViewById(R.id.multiquestion_question_text));
        Rect screen = new Rect(0, 0, fragmentView.getWidth(), fragmentView.getHeight());
        for (View view : shown) {
            Rect place = within(fragmentView, view);
            String where = view + " at " + place + ", question " + question + ", screen " + screen;
            // Each view needs a height, must lie wholly inside the fragment and must not overlap
            // the question text.
            assertTrue(where, place.height() > 0 && screen.contains(place) && !Rect.intersects(place, question));
        }
    }

    /** The list of options the multiple choice component puts in the fragment's input container. */
    private static ViewGroup options(View fragmentView) {
        // The options list is the input container's first child.
        return (ViewGroup) ((ViewGroup) fragmentView.findViewById(R.id.multiquestion_input_container)).getChildAt(0);
    }

    /** The view's laid-out place in root's coordinates. */
    private static Rect within(View root, View view) {
        // Starts as the view's own size at the origin; offsetDescendantRectToMyCoords shifts it
        // into root's coordinates, so root must be a ViewGroup that holds the view.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /** The texts of the views under root, in layout order, of the given id. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    /**
     * Pre-order walk that, unlike find, also collects hidden views.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** The texts of the list's rows, top down (the last, empty row left out). */
    static List<String> rows(VerticalDragSequencingView list) {
        List<String> rows = new ArrayList<>();
        // Stops one short of the adapter's count: an adapter of 5 items gives 4 rows.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            rows.add(list.getItemByPosition(i));
        }
        return rows;
    }

    /** Drags the list's rows, from the second one down, into the right order. */
    static void putInOrder(VerticalDragSequencingView list, List<String> right) throws InterruptedException {
        // Place 0 is never dragged, because once places 1 onward are right the remaining row is
        // the first one; the loop also stops as soon as the rows already match.
        for (int place = 1; place < right.size() && !rows(list).equals(right); place++) {
            // Each pass looks up where the row wanted at this place now sits and drags it there
            // when it is elsewhere.
            int from = rows(list).indexOf(right.get(place));
            if (from != place) {
                drag(list, from, place);
            }
        }
        assertEquals(right, rows(list));
    }

    /** Presses row from's handle, holds it, moves it to row to's place and lets go. */
    static void drag(VerticalDragSequencingView list, int from, int to) throws InterruptedException {
        // A drag near the list's edge scrolls it: start each drag from the top, where rows are children.
        list.setSelection(0);
        // Waits up to 2 s for the first row to be at the top and not scrolled above the list's
        // edge.
        assertTrue(settle(() -> list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0, 2000));
        // getChildAt indexes visible children, which equal adapter positions only because the list
        // was just brought to the top.
        View row = list.getChildAt(from);
        View pressed = row.findViewById(R.id.indicatorLayout);
        // The press lands at the centre of the row's indicatorLayout handle, level with the row's
        // middle.
        float x = pressed.getLeft() + pressed.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The pauses let the press register before the move, and let the list follow the move
        // before release.
        settle(() -> false, 200);
        View target = list.getChildAt(to);
        touch(list, MotionEvent.ACTION_MOVE, x, target.getTop() + target.getHeight() / 2f);
        settle(() -> false, 600);
        touch(list, MotionEvent.ACTION_UP, x, target.getTop() + target.getHeight() / 2f);
        settle(() -> false, 200);
    }

    /** Sends a touch event at (x, y) to view's dispatchTouchEvent (raw coordinates the same). */
    static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both now.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
