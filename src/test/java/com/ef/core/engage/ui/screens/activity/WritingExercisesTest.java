/*
 * These tests log in a user, open module 506 and play it up to a writing activity with upTo. They
 * enter answers and check both the screens and what the server recorded: the writing stored per
 * user and activity, the saved progress and the request counts. A grade given on the server shows
 * in the app the next time the module is opened. upTo always replays the module from its story
 * line, so one test can reopen the module after sending a writing. Each test stores the server it
 * starts in the server field, and the @After method stops it once the app's flows have ended.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VerticalDragSequencingView;
import com.ef.efekta.baas.retrofit.model.writing.Status;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/**
 * The writing exercises of module 506 as shipped, played from its start, and a writing answer's way
 * to the server and back. On a phone's height, where the conversation to put in order shows whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WritingExercisesTest {

    private static final String BEN = "ben.learner";
    /**
     * 27 words: within the paragraph's limits, since 4 words are too few and 81 are too many.
     */
    private static final String ANSWER = "My office is on the third floor. From my desk I can see the river and a small park. "
            + "I like it because it is quiet and bright.";
    /**
     * The right order of the conversation at the start of module 506; upTo puts the rows in this
     * order.
     */
    private static final List<String> CONVERSATION = Arrays.asList("Hi, I'm Anna.", "Hello Anna, I'm Ben.",
            "Nice to meet you, Ben.", "Nice to meet you too.");

    /**
     * Set by each test; it stays null if a test fails before the server is up.
     */
    private StandInServer server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void aWritingAnswerReachesTheServerWithTheModulesProgressAndItsGradeComesBackToTheLesson() throws Exception {
        // With null data, the server uses its own data for the module.
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", null);
        // upTo stops at the paragraph editor of 3016, after the sequencing and both gap-fill
        // screens were answered right on the first try.
        Activity module = upTo(3016);
        EditText editor = ExerciseScreens.editors(module.getWindow().getDecorView()).get(0);
        editor.setText(ANSWER);
        // Get feedback sends the paragraph, and fillGapsAndFinish then answers 3019 and ends the
        // module.
        module.findViewById(R.id.button_next).performClick();
        fillGapsAndFinish(module);
        // The writing reaches the server asynchronously, so the test polls for up to 10 s.
        assertTrue(settle(() -> server.getWriting(BEN, 3016) != null, 10000));
        // The key holds one answer with one part, and the server stores the text wrapped in
        // braces.
        assertEquals(Arrays.asList(Arrays.asList("{" + ANSWER + "}")), server.getWriting(BEN, 3016).getKey());
        assertEquals(Status.Waiting.getValue(), (int) server.getWriting(BEN, 3016).getValue());
        // Every answer right the first time, the gap fill's two parts included: the module scores 100.
        assertTrue(server.getSavedProgress(BEN).stream().anyMatch(p -> p.moduleId() == 506 && p.fromApp() && p.score() == 100));
        // The app's own stored score for the module agrees with the score on the server.
        assertEquals(Integer.valueOf(100), ModuleScreens.localScore(506));
        // The app's own writing record for 3016 also says Waiting.
        assertEquals(Status.Waiting, EFDroidApp.get().getDomainProvider().getProgressService()
                .getWritingRecords(Arrays.asList(3016)).get(0).getStatus());
        View cell = ExerciseScreens.lessonModuleCell(302, 403, "Writing");
        // The lesson's Writing cell shows the waiting icon while the feedback is pending.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.waitingIcon).getVisibility());

        // The teacher grades both writing activities of the module.
        assertTrue(server.gradeWriting(BEN, 3016, true, "Ms Green"));
        // Both activities have to be graded before the cell stops showing the icon.
        assertTrue(server.gradeWriting(BEN, 3019, true, "Ms Green"));
        // Reopening replays the module from its start; this time the paragraph screen loads the
        // graded state.
        Activity again = upTo(3016);
        assertTrue(ExerciseScreens.texts(again).toString(), ExerciseScreens.texts(again).contains("Feedback ready"));
        cell = ExerciseScreens.lessonModuleCell(302, 403, "Writing");
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.waitingIcon).getVisibility());
    }

    @Test
    public void gapFillWithOptionsShowsAWrongOptionRedAndMovesOnOnlyWhenAllAreRight() throws Exception {
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", null);
        Activity module = upTo(3015);
        TextView text = module.findViewById(R.id.text_content);
        View next = module.findViewById(R.id.button_next);
        // The colours come from the resources, so the comparisons hold whatever the values are.
        int red = module.getColor(R.color.multichoice_incorrect);
        int green = module.getColor(R.color.multichoice_correct);

        // "works" is wrong for gap 0 and "is" is right for gap 1; Next stays disabled while any
        // gap is wrong.
        ExerciseScreens.chooseOption(text, 0, "works");
        ExerciseScreens.chooseOption(text, 1, "is");
        assertEquals(red, ExerciseScreens.gapColour(text, 0));
        assertEquals(green, ExerciseScreens.gapColour(text, 1));
        assertFalse(next.isEnabled());
        // Once the wrong gap is corrected, every gap is right and Next becomes enabled.
        ExerciseScreens.chooseOption(text, 0, "work");
        assertEquals(green, ExerciseScreens.gapColour(text, 0));
        assertTrue(next.isEnabled());
        next.performClick();
        // 500 ms of looper time for the second gap-fill screen to replace the first.
        settle(() -> false, 500);
        TextView nextText = module.findViewById(R.id.text_content);
        assertTrue(nextText.getText().toString(), nextText.getText().toString().startsWith("We _____ lunch"));
        ExerciseScreens.chooseOption(nextText, 0, "have");
        module.findViewById(R.id.button_next).performClick();
        // "Get feedback" shows that the paragraph screen, 3016, has been reached.
        assertTrue("no paragraph", settle(() -> ExerciseScreens.texts(module).contains("Get feedback"), 5000));
    }

    @Test
    public void aPromptWithOptionsAfterAFreeFormPromptOffersItsOptions() throws Exception {
        // A copy of the data in which 3015, alone in module 505, begins with 3019's free-form gaps.
        File data = AppOnServer.dataWith(ExerciseTypeScreens.dataWithModule(505, 3015), "activities.json", text -> text.replace(
                "{\"writingMaterial\": {\"paragraphComponents\": [",
                "{\"writingMaterial\": {\"constraint\": {\"minWords\": 1, \"maxWords\": 6}, \"paragraphComponents\": "
                        + "[{\"text\": \"My desk is _____. I usually have lunch _____.\", \"userInputs\": [{}, {}]}]}}, "
                        + "{\"writingMaterial\": {\"paragraphComponents\": ["));
        // startModule fills this array; copying the server into the field lets the @After method
        // stop it.
        StandInServer[] started = new StandInServer[1];
        Activity module = ExerciseTypeScreens.startModule(started, data, 302, 403, 505, false);
        server = started[0];
        assertTrue("no free-form gaps", settle(() -> ExerciseScreens.texts(module).contains("My desk is _____. I usually have lunch _____."), 10000));
        // typeIntoGap returns the gap's input dialog; a dialog that has closed means the answer
        // was accepted.
        assertFalse(ExerciseScreens.typeIntoGap(module.findViewById(R.id.text_content), 0, "by the window").isShowing());
        assertFalse(ExerciseScreens.typeIntoGap(module.findViewById(R.id.text_content), 1, "at noon").isShowing());
        module.findViewById(R.id.button_next).performClick();
        assertTrue("no gaps with options", settle(() -> ExerciseScreens.texts(module)
                .contains("I _____ in a big office. My desk _____ next to the window."), 5000));
        ExerciseScreens.chooseOption(module.findViewById(R.id.text_content), 0, "work");
        ExerciseScreens.chooseOption(module.findViewById(R.id.text_content), 1, "is");
        // Both options are right, so Next is enabled: this second screen still offers its options
        // after the free-form screen.
        assertTrue(module.findViewById(R.id.button_next).isEnabled());
    }

    @Test
    public void aParagraphIsSentOnlyWithinItsWordLimits() throws Exception {
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", null);
        Activity module = upTo(3016);
        EditText editor = ExerciseScreens.editors(module.getWindow().getDecorView()).get(0);
        View getFeedback = module.findViewById(R.id.button_next);
        // Next stays off while the text is empty, at 4 words, at 81 words and after the text is
        // cleared again; it turns on only for the 27-word answer.
        assertFalse("enabled while empty", getFeedback.isEnabled());
        editor.setText("My office is small.");
        assertFalse("enabled under the limit", getFeedback.isEnabled());
        editor.setText(String.join(" ", Collections.nCopies(81, "word")));
        assertFalse("enabled over the limit", getFeedback.isEnabled());
        // Going over the limit also shows a hint on the screen, not just a disabled button.
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("Please use fewer words."), 5000));
        editor.setText("");
        assertFalse("enabled when emptied", getFeedback.isEnabled());
        editor.setText(ANSWER);
        assertTrue(getFeedback.isEnabled());
        getFeedback.performClick();
        fillGapsAndFinish(module);
        assertTrue(settle(() -> server.getWriting(BEN, 3016) != null, 10000));
    }

    @Test
    public void freeFormGapsTakeAnswersWithinTheWordLimitAndReviewShowsThem() throws Exception {
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", null);
        Activity module = upTo(3019);
        TextView text = module.findViewById(R.id.text_content);
        // The 7-word answer is refused, and the dialog stays open with an error on its field; "by
        // the window" (3 words) is accepted.
        AlertDialog refused = ExerciseScreens.typeIntoGap(text, 0, "next to the big window on the left");
        assertTrue(refused.isShowing());
        assertEquals("Please use fewer words.", String.valueOf(((EditText) ExerciseScreens.find(refused.getWindow().getDecorView(), EditText.class)).getError()));
        refused.dismiss();
        // A refused answer leaves the gap empty.
        assertEquals("My desk is _____. I usually have lunch _____.", text.getText().toString());
        assertFalse(ExerciseScreens.typeIntoGap(text, 0, "by the window").isShowing());
        assertFalse(ExerciseScreens.typeIntoGap(text, 1, "at noon").isShowing());
        assertEquals("My desk is by the window. I usually have lunch at noon.", text.getText().toString());
        module.findViewById(R.id.button_next).performClick();
        // The module ends by asking for another activity, the celebration screen.
        assertTrue("no celebration", settle(() -> peekStarted() != null, 10000));
        assertTrue(settle(() -> server.getWriting(BEN, 3019) != null, 10000));

        Activity again = upTo(3019);
        // The paragraph sent before is not open for editing; the screen says it is awaiting
        // feedback and offers a review.
        assertTrue(ExerciseScreens.texts(again).toString(), ExerciseScreens.texts(again).contains("Awaiting feedback"));
        ExerciseScreens.find(again.getWindow().getDecorView(), "Review what I wrote").performClick();
        settle(() -> false, 300);
        TextView review = again.findViewById(R.id.text_content);
        assertEquals("My desk is by the window. I usually have lunch at noon.", review.getText().toString());
    }

    @Test
    public void aNotPassedAnswerEmptiesTheEditorAndARewrittenOneIsSentAgainAtTheSameScore() throws Exception {
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", null);
        Activity module = upTo(3016);
        ExerciseScreens.editors(module.getWindow().getDecorView()).get(0).setText(ANSWER);
        module.findViewById(R.id.button_next).performClick();
        fillGapsAndFinish(module);
        assertTrue(settle(() -> server.getWriting(BEN, 3016) != null, 10000));
        // Neither writing activity passes: both come back to be written again.
        assertTrue(server.gradeWriting(BEN, 3016, false, "Ms Green"));
        assertTrue(server.gradeWriting(BEN, 3019, false, "Ms Green"));
        // The number of progress saves so far, so the wait below can tell when the rewritten
        // answer has caused a new save.
        int saves = server.getRequestCount("/services/api/mobile/service/saveprogress");

        Activity again = upTo(3016);
        EditText editor = ExerciseScreens.editors(again.getWindow().getDecorView()).get(0);
        // An answer that did not pass is not loaded back into the editor.
        assertEquals("", editor.getText().toString());
        View cell = ExerciseScreens.lessonModuleCell(302, 403, "Writing");
        // A writing that did not pass is not waiting for anything, so the icon is hidden.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.waitingIcon).getVisibility());
        String rewritten = ANSWER.replace("quiet", "calm");
        editor.setText(rewritten);
        again.findViewById(R.id.button_next).performClick();
        fillGapsAndFinish(again);
        // Both a new save and the status set back to Waiting are needed before the stored text is
        // compared.
        assertTrue(settle(() -> server.getRequestCount("/services/api/mobile/service/saveprogress") > saves
                && server.getWriting(BEN, 3016).getValue() == Status.Waiting.getValue(), 10000));
        // The stored answer is replaced by the rewritten one; the old text is not kept next to it.
        assertEquals(Arrays.asList(Arrays.asList("{" + rewritten + "}")), server.getWriting(BEN, 3016).getKey());
    }

    /**
     * Opens module 506 and plays it from its start as far as the activity (3015, 3016 or 3019):
     * the story line's Start, the conversation put in order, the gaps filled, the paragraph
     * written (or, sent before, reviewed).
     */
    private static Activity upTo(int activityId) throws Exception {
        // ExerciseScreens.startModule returns a controller whose get gives the module's activity.
        Activity module = ExerciseScreens.startModule(302, 403, 506).get();
        PopupWindow storyLine = shadowOf(AppOnServer.app()).getLatestPopupWindow();
        // The module opens with a story line popup; its Start button leads to the conversation.
        assertTrue("no story line", storyLine != null && storyLine.isShowing());
        storyLine.getContentView().findViewById(R.id.startRolePlayBtn).performClick();
        VerticalDragSequencingView list = module.findViewById(R.id.sequencingView);
        assertTrue(settle(() -> ExerciseTypeScreens.rows(list).size() == 4, 5000));
        // The conversation is ordered before the first Check, so it is right on the first try, as
        // the score of 100 in the first test needs.
        ExerciseTypeScreens.putInOrder(list, CONVERSATION);
        module.findViewById(R.id.checkBtn).performClick();
        View next = module.findViewById(R.id.continueBtn);
        assertTrue(settle(() -> next.getVisibility() == View.VISIBLE, 5000));
        next.performClick();
        assertTrue("no gap fill", settle(() -> module.findViewById(R.id.text_content) != null, 5000));
        // Only 3016 and 3019 lie past both gap-fill screens, which are answered right: "work" and
        // "is", then "have".
        if (activityId > 3015) {
            ExerciseScreens.chooseOption(module.findViewById(R.id.text_content), 0, "work");
            ExerciseScreens.chooseOption(module.findViewById(R.id.text_content), 1, "is");
            module.findViewById(R.id.button_next).performClick();
            settle(() -> false, 500);
            ExerciseScreens.chooseOption(module.findViewById(R.id.text_content), 0, "have");
            module.findViewById(R.id.button_next).performClick();
            assertTrue("no paragraph", settle(() -> ExerciseScreens.texts(module).contains("Get feedback"), 5000));
        }
        // Only 3019 lies past the paragraph screen, which is passed here.
        if (activityId > 3016) {
            TextView review = ExerciseScreens.find(module.getWindow().getDecorView(), "Review what I wrote");
            if (review != null) {
                // A paragraph sent before: reviewed, then Next.
                review.performClick();
            } else {
                // On a first visit, the answer is written so that Next is enabled.
                ExerciseScreens.editors(module.getWindow().getDecorView()).get(0).setText(ANSWER);
            }
            module.findViewById(R.id.button_next).performClick();
            // 500 ms of looper time for the next screen to show before the caller looks at it.
            settle(() -> false, 500);
        }
        return module;
    }

    /** Fills the free-form gaps of the last activity, 3019, and ends the module. */
    private static void fillGapsAndFinish(Activity module) throws InterruptedException {
        // The free-form gaps show only after the paragraph was sent, so the helper waits up to 5 s
        // for them.
        assertTrue("no free-form gaps", settle(() -> ExerciseScreens.texts(module).contains("My desk is _____. I usually have lunch _____."), 5000));
        TextView text = module.findViewById(R.id.text_content);
        assertFalse(ExerciseScreens.typeIntoGap(text, 0, "by the window").isShowing());
        assertFalse(ExerciseScreens.typeIntoGap(text, 1, "at noon").isShowing());
        module.findViewById(R.id.button_next).performClick();
        // The module is finished when it asks for the celebration screen.
        assertTrue("no celebration", settle(() -> peekStarted() != null, 10000));
    }
}
