/*
 * Each test drives one sequencing exercise, or the module around it, against a local server. The
 * test opens a module with startModule, waits for the exercise's fragment and moves its items with
 * touch events. It then presses Check and waits for "Try again" or "Correct!" before going on.
 * startModule stores the server it starts in a one-element array, and the @After method stops it
 * from there. The two private helpers build a gesture from DOWN, MOVE and UP events and run the
 * main looper between them, so the views' timed handling runs as on a device.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitMessage;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.dataWithModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.putInOrder;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.rows;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.HorizontalSequencingImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceReadingFragment;
import com.ef.core.engage.ui.screens.fragment.VerticalSequencingAudioFragment;
import com.ef.core.engage.ui.screens.widget.FixSentenceContainerView;
import com.ef.core.engage.ui.screens.widget.VerticalDragSequencingView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * Sequencing exercises: the learner drags the items into order and checks it. On a phone's height,
 * where the list shows all its rows under the question's audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesSequencingTest {

    /**
     * An array rather than a plain field, so that startModule can hand back the server it starts;
     * it stays null when a test fails before that, and then there is nothing to stop.
     */
    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            // AppOnServer.stop first waits, for up to 10 s, until the domain provider holds none
            // of the FlowConstants flows, so a flow still running cannot report into the next
            // test.
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void verticalSequencingWrongOrderThenRightOrder() throws Exception {
        // With no data directory given, module 506 opens with the same four-line conversation that
        // WritingExercisesTest puts in order.
        ModuleActivity<?> module = startModule(server, null, 302, 403, 506, false);
        View view = awaitFragment(module, VerticalSequencingAudioFragment.class).getView();
        List<String> right = Arrays.asList("Hi, I'm Anna.", "Hello Anna, I'm Ben.", "Nice to meet you, Ben.", "Nice to meet you too.");
        VerticalDragSequencingView list = (VerticalDragSequencingView) view.findViewById(R.id.sequencingView);
        // The list fills after the fragment appears, so rows are polled every 20 ms for up to 5 s
        // until all four are there.
        assertTrue(settle(() -> rows(list).size() == 4, 5000));
        // The first row already stands in its right place, which is why only rows 1 to 3 are ever
        // moved below.
        assertEquals(right.get(0), rows(list).get(0));
        // No drag starts from a row's text, nor from the first row, which the exercise fixes.
        assertFalse(startsDrag(list, 3, R.id.textView));
        assertFalse(startsDrag(list, 0, R.id.indicatorLayout));
        // A drag that leaves the order wrong: the last row to the second place, or the reverse.
        List<String> order = rows(list);
        // Rows 1 to 3 come in an unknown order. Take the right rows as B, C, D. If the list shows
        // C, D, B, moving B up to place 1 would give B, C, D, already right. So in that case row 1
        // is moved down instead, giving D, B, C. In any other order, moving the last row up leaves
        // the order wrong.
        if (order.subList(1, 4).equals(Arrays.asList(right.get(2), right.get(3), right.get(1)))) {
            ExerciseTypeScreens.drag(list, 1, 3);
        } else {
            ExerciseTypeScreens.drag(list, 3, 1);
        }
        View check = view.findViewById(R.id.checkBtn);
        check.performClick();
        // awaitMessage fails the test unless the message shows within 10 s.
        awaitMessage(view, "Try again", 10000);
        // Only the order changes here; the same Check button is pressed again on the same
        // fragment.
        putInOrder(list, right);
        check.performClick();
        awaitMessage(view, "Correct!", 10000);
        View next = view.findViewById(R.id.continueBtn);
        // The continue button is hidden until the answer is right, and it appears after the result
        // is shown.
        assertTrue(settle(() -> next.getVisibility() == View.VISIBLE, 5000));
        next.performClick();
        // The wait ends as soon as the template container holds any other fragment, so the test
        // does not depend on which exercise comes next.
        assertTrue(settle(() -> !(module.getFragmentManager().findFragmentById(R.id.activity_template)
                instanceof VerticalSequencingAudioFragment), 10000));
    }

    @Test
    public void horizontalSequencingWrongOrderThenRightOrder() throws Exception {
        // A data copy in which module 505 holds only activity 3013, the sentences to put in order.
        ModuleActivity<?> module = startModule(server, dataWithModule(505, 3013), 302, 403, 505, false);
        View view = awaitFragment(module, HorizontalSequencingImageFragment.class).getView();
        FixSentenceContainerView words = (FixSentenceContainerView) view.findViewById(R.id.fixSentenceView);
        List<String> right = Arrays.asList("This", "is", "my", "office.");
        // The drag helper reads screen positions, so the container must be laid out first; with a
        // zero width every word would sit at the same point.
        assertTrue(settle(() -> words.getChildCount() == 4 && words.getWidth() > 0, 5000));
        // The first word is already in place, so the loop below fixes places 1 to 3 only.
        assertEquals("This", words.getWord(0));
        View check = view.findViewById(R.id.checkBtn);
        // The words come shuffled: touching one word and checking finds the order wrong.
        drag(words, words.getWord(1), words.getWord(1));
        check.performClick();
        awaitMessage(view, "Try again", 10000);
        // Places are fixed from left to right, so a word that is already in its place is never
        // dragged again. The assertion after the loop checks the result, whatever a drop does to
        // the other words.
        for (int place = 1; place < 4; place++) {
            if (!words.getWord(place).equals(right.get(place))) {
                drag(words, right.get(place), words.getWord(place));
            }
        }
        assertEquals(right, Arrays.asList(words.getWord(0), words.getWord(1), words.getWord(2), words.getWord(3)));
        check.performClick();
        awaitMessage(view, "Correct!", 10000);
        View next = view.findViewById(R.id.continueBtn);
        assertTrue(settle(() -> next.getVisibility() == View.VISIBLE, 5000));
        next.performClick();
        // The next sentence.
        ExerciseTypeScreens.awaitText(view, "desk", 5000);
    }

    @Test
    public void horizontalSequencingWhosePromptAudioCannotBeLoadedSaysSoAndGoesOn() throws Exception {
        // A copy of the data in which the sentences to order (3013) have a recording for the prompt.
        File data = AppOnServer.dataWith(dataWithModule(505, 3013, 3020), "activities.json", text -> text.replace(
                "{\"imagePath\": \"@media/office.png\", \"userInputs\"",
                "{\"audio\": {\"audioPath\": \"@media/hello.wav\"}, \"imagePath\": \"@media/office.png\", \"userInputs\""));
        // The edited data directory goes to startModule, which starts the server on it.
        ModuleActivity<?> module = startModule(server, data, 302, 403, 505, false);
        // From now on, ShadowMediaPlayer throws the IOException from setDataSource whenever a
        // player is given this file's path. That path is the local copy of the prompt recording.
        ShadowMediaPlayer.addException(DataSource.toDataSource(ExerciseTypeScreens.media(server[0], "hello.wav").getAbsolutePath()),
                new IOException("unreadable"));
        // The test passes only if the latest toast reads exactly as the failed_load_audio string
        // resource.
        assertTrue("no message", settle(() -> AppOnServer.app().getString(R.string.failed_load_audio)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Without any touch from the test, the module still goes on to the next exercise, a
        // multiple-choice reading.
        awaitFragment(module, MultiChoiceReadingFragment.class);
    }

    /** Drags the word onto the place of the target word, in screen coordinates. */
    private static void drag(FixSentenceContainerView words, String word, String target) throws InterruptedException {
        // text looks up the view that shows the given word inside the container.
        View from = ExerciseTypeScreens.text(words, word);
        View to = ExerciseTypeScreens.text(words, target);
        int[] start = new int[2];
        from.getLocationOnScreen(start);
        int[] end = new int[2];
        to.getLocationOnScreen(end);
        // The press starts in the middle of the word. For example, a word at screen point (40,
        // 300) that is 60 by 30 is pressed at (70, 315).
        float x = start[0] + from.getWidth() / 2f;
        float y = start[1] + from.getHeight() / 2f;
        // All three events go to the word view itself, so it keeps getting the gesture while it
        // moves.
        touch(from, MotionEvent.ACTION_DOWN, x, y);
        touch(from, MotionEvent.ACTION_MOVE, end[0] + to.getWidth() / 2f, end[1] + to.getHeight() / 2f);
        // The condition is never true, so settle always runs the full 200 ms of looper time
        // between the move and the release; its false result is ignored.
        settle(() -> false, 200);
        touch(from, MotionEvent.ACTION_UP, end[0] + to.getWidth() / 2f, end[1] + to.getHeight() / 2f);
        settle(() -> false, 300);
    }

    /**
     * Presses a view of the row, holds it and lets go; whether a drag started (the row is lifted
     * out of the list while it is dragged).
     */
    private static boolean startsDrag(VerticalDragSequencingView list, int position, int pressedId) throws InterruptedException {
        View row = list.getChildAt(position);
        View pressed = row.findViewById(pressedId);
        // x comes from the pressed view's position in its parent, and y is the middle of the row
        // in the list. The events go to the list, which decides from that point which row was
        // pressed.
        float x = pressed.getLeft() + pressed.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The press is held for 200 ms of looper time before the row is looked at.
        settle(() -> false, 200);
        // While a row is being dragged, it is hidden in the list, so a row that is no longer
        // visible shows that a drag started.
        boolean lifted = row.getVisibility() != View.VISIBLE;
        // The press is released, so that no drag carries over into the next step.
        touch(list, MotionEvent.ACTION_UP, x, y);
        settle(() -> false, 200);
        return lifted;
    }
}
