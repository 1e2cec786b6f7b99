/*
 * Robolectric tests of the speaking exercises. Each test logs in through
 * ExerciseScreens.startAndLogIn with a course built by ExerciseScreens.activities, grants or
 * denies permissions on the application's shadow, opens a module with startModule, then speaks
 * through ExerciseScreens.say and waits for feedback texts, progress values or dialogs. In every
 * test, the last number given to startModule is also the first given to activities. The server is
 * made inside each test rather than in a @Before method.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/** The speaking exercises: flash-card speaking, language comparison, role play, and the microphone permission. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpeakingExercisesTest {

    private StandInServer server;

    @After
    public void stopServer() throws InterruptedException {
        // The server stays null when a test fails before startAndLogIn returns, so there is then
        // nothing to stop.
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void flashCardSpeakingTriesAgainOnAMissAndScoresAndKeepsTheRightPhrase() throws Exception {
        server = ExerciseScreens.startAndLogIn("ben.learner", "Learn2go", ExerciseScreens.activities(501, 3003));
        // Both permissions are granted before the module opens, so no permission dialog appears.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity module = ExerciseScreens.startModule(301, 401, 501).get();
        View tutorial = module.findViewById(R.id.tutorial_text);
        assertTrue("no tutorial", settle(() -> tutorial.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Hold to record", ((TextView) tutorial).getText().toString());
        File recording = new File(app().getFilesDir(), "asr/utterance.wav");
        // Removing any earlier recording lets the length check below show that this test's correct
        // attempt wrote the file.
        recording.delete();

        // A wrong phrase first: the feedback asks for another try, Skip appears, and the score
        // stays at 0.
        ExerciseScreens.say(module, "Good night");
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("Not quite. Hold the microphone and try again."), 5000));
        assertTrue("no Skip", settle(() -> ExerciseScreens.find(module.getWindow().getDecorView(), "Skip") != null, 5000));
        ProgressBar score = module.findViewById(R.id.activity_progress_bar);
        assertEquals(0, score.getProgress());

        ExerciseScreens.say(module, "Hello");
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("Correct!"), 5000));
        // The recording file must hold more than 44 bytes.
        assertTrue(recording.length() > 44);
        assertTrue("did not move on", settle(() -> ExerciseScreens.texts(module).contains("Good morning"), 10000));
        // After one miss and one right phrase, the progress is 50.
        assertEquals(50, score.getProgress());
    }

    @Test
    public void languageComparisonShowsTheLevelMovesOnAfterThreeMissesReplaysTheRecordingAndScoresAMatch() throws Exception {
        server = ExerciseScreens.startAndLogIn("ben.learner", "Learn2go", ExerciseScreens.activities(503, 3008));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so the replay's player can be found
        // later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity module = ExerciseScreens.startModule(301, 402, 503).get();
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("I'm from Germany."), 5000));
        View level = module.findViewById(R.id.microphone_volume);
        // "proportion" is a private field of the volume view, read by reflection;
        // setAccessible(true) is needed to read it.
        Field proportion = level.getClass().getDeclaredField("proportion");
        proportion.setAccessible(true);

        // The callback runs while the phrase is being said: the volume view must then be visible
        // with a level above zero.
        ExerciseScreens.say(module, "What's your name?", () -> {
            assertEquals(View.VISIBLE, level.getVisibility());
            try {
                assertTrue((float) proportion.get(level) > 0);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Once the recording ends, the volume view is hidden with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, level.getVisibility());
        View replay = module.findViewById(R.id.play_recorder);
        assertTrue("no Replay", settle(() -> replay.getVisibility() == View.VISIBLE && replay.isEnabled(), 5000));
        replay.performClick();
        String recording = new File(app().getFilesDir(), "asr/utterance.wav").getAbsolutePath();
        // The replay must have started a player whose data source is this recording's file.
        assertTrue(players.stream().anyMatch(p -> DataSource.toDataSource(recording).equals(p.getDataSource())
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        // With the first attempt above, a try with no speech and a wrong phrase make three misses,
        // after which the exercise moves on without scoring.
        ExerciseScreens.say(module, null);
        ExerciseScreens.say(module, "Hello");
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("Incorrect. Let's move on."), 5000));
        assertTrue("did not move on", settle(() -> ExerciseScreens.texts(module).contains("What's your name?"), 10000));

        ExerciseScreens.say(module, "What's your name?");
        assertTrue(settle(() -> ExerciseScreens.texts(module).contains("Correct!"), 5000));
        // After the last item, the module asks for another screen.
        assertTrue("no celebration", settle(() -> peekStarted() != null, 10000));
        assertEquals(50, ((ProgressBar) module.findViewById(R.id.activity_progress_bar)).getProgress());
    }

    @Test
    public void rolePlayInAFinalTaskStartsFromItsStoryLineAndMovesOnWithASpokenLine() throws Exception {
        server = ExerciseScreens.startAndLogIn("ben.learner", "Learn2go", ExerciseScreens.activities(504, 3010));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity module = ExerciseScreens.startModule(301, 402, 504).get();
        // The story line is a PopupWindow shown before the dialogue starts, so its text is read
        // from the popup's content view.
        PopupWindow storyLine = shadowOf(app()).getLatestPopupWindow();
        assertTrue("no story line", storyLine != null && storyLine.isShowing());
        assertTrue(AppOnServer.visibleText(storyLine.getContentView()).contains("Role play: at reception"));
        assertFalse(ExerciseScreens.texts(module).contains("Good morning. Can I help you?"));

        storyLine.getContentView().findViewById(R.id.startRolePlayBtn).performClick();
        // Starting the role play dismisses the story line popup.
        assertFalse(storyLine.isShowing());
        assertTrue("the role play did not start", settle(() -> ExerciseScreens.texts(module).contains("Good morning. Can I help you?"), 5000));
        // The options come in random order, each with its own record button: speak into the right option's.
        View rightOption = (View) ExerciseScreens.find(module.getWindow().getDecorView(), "Yes, I have a meeting with Ben.").getParent();
        // The record button inside the chosen option is spoken into; the callback is null because
        // nothing is checked during the recording.
        ExerciseScreens.say(rightOption.findViewById(R.id.recorder_button), "Yes, I have a meeting with Ben.", null);
        assertTrue("did not move on", settle(() -> ExerciseScreens.texts(module).contains("What's your name, please?"), 5000));
    }

    @Test
    public void withTheMicrophoneDeniedTheDialogOpensTheAppsSettingsOrSkipsTheExercise() throws Exception {
        server = ExerciseScreens.startAndLogIn("ben.learner", "Learn2go", ExerciseScreens.activities(503, 3008, 3009));
        // Only the microphone is denied, so the dialog must mention the microphone and not
        // storage.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<CorporateModuleActivity> module = ExerciseScreens.startModule(301, 402, 503);
        assertTrue("no dialog", settle(() -> AppOnServer.shownDialog() != null, 5000));
        List<String> texts = AppOnServer.visibleText(AppOnServer.shownDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("microphone")));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("storage")));

        ExerciseScreens.find(AppOnServer.shownDialog().getWindow().getDecorView(), "Settings").performClick();
        settle(() -> false, 200);
        // The Settings button asks for the app's detail settings page, addressed by a package:
        // URI.
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        // Pausing and resuming stands for coming back from the settings page; the permission is
        // still denied, so the dialog appears again.
        module.pause().resume();
        assertTrue("no dialog after coming back", settle(() -> AppOnServer.shownDialog() != null, 5000));
        ExerciseScreens.find(AppOnServer.shownDialog().getWindow().getDecorView(), "Skip").performClick();
        // Skip moves on to the next activity of the course, recognised by the start of its first
        // line.
        assertTrue("not skipped", settle(() -> ExerciseScreens.texts(module.get()).stream().anyMatch(t -> t.startsWith("A: Hello, I'm Anna.")), 5000));
        // A skipped exercise scores nothing.
        assertEquals(0, ((ProgressBar) module.get().findViewById(R.id.activity_progress_bar)).getProgress());
    }
}
