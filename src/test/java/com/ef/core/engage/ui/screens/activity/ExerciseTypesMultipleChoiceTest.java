/*
 * Plays four multiple choice activities inside a module: a dialogue in text, an image, audio, and
 * a long video with cues. Each test starts the module at one activity and waits for the expected
 * fragment. It then checks what the fragment shows and where, taps a wrong option and waits for
 * the try-again message, and taps the right option and waits for the correct message. The video
 * test also follows playback from one cue to the next and then on to the module's next activity.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.assertBetweenInstructionAndOptions;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.assertEnabledOptionsAndReplayUncovered;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitMessage;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitPlaying;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitText;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.dataWithModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.tapOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceAudioFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceLongAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceTextFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** The multiple choice exercises, played from the module screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesMultipleChoiceTest {

    /**
     * These are the feedback texts the tests wait for after a wrong answer and after a right
     * answer.
     */
    private static final String TRY_AGAIN = "Try again";
    private static final String CORRECT = "Correct!";

    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void multipleChoiceWithTextKeepsTheDialogueReadableAfterEachAnswer() throws Exception {
        ModuleActivity<?> module = startModule(server, dataWithModule(503, 3009), 301, 402, 503, false);
        View view = awaitFragment(module, MultiChoiceTextFragment.class).getView();
        TextView dialogue = (TextView) view.findViewById(R.id.multichoice_text_question);
        // The dialogue is compared whole, line break included, before and after each answer. Any
        // markup left in it after an answer would therefore fail the test.
        assertEquals("A: Hello, I'm Anna.\nB: ...", dialogue.getText().toString());
        assertBetweenInstructionAndOptions(view, dialogue);

        tapOption(view, "Goodbye, Anna.");
        awaitMessage(view, TRY_AGAIN, 10000);
        // The message goes after two seconds and the question is shown again, without its markup.
        settle(() -> false, 2500);
        assertEquals("A: Hello, I'm Anna.\nB: ...", dialogue.getText().toString());
        tapOption(view, "Nice to meet you, Anna.");
        awaitMessage(view, CORRECT, 10000);
        assertEquals("A: Hello, I'm Anna.\nB: ...", dialogue.getText().toString());
    }

    @Test
    public void multipleChoiceWithAnImage() throws Exception {
        ModuleActivity<?> module = startModule(server, null, 301, 401, 501, false);
        View view = awaitFragment(module, MultiChoiceImageFragment.class).getView();
        // The wrong option's text is waited for first, so the options are present before the
        // picture check and the tap.
        awaitText(view, "Good night", 5000);
        ImageView picture = (ImageView) view.findViewById(R.id.multichoice_image_imageview);
        // The picture shows some time after the fragment, so its drawable is polled for up to five
        // seconds.
        assertTrue("no picture", settle(() -> picture.getDrawable() != null, 5000));
        assertBetweenInstructionAndOptions(view, picture);
        tapOption(view, "Good night");
        awaitMessage(view, TRY_AGAIN, 10000);
        tapOption(view, "Good morning");
        awaitMessage(view, CORRECT, 10000);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void multipleChoiceWithAudio() throws Exception {
        ModuleActivity<?> module = startModule(server, null, 301, 401, 502, false);
        View view = awaitFragment(module, MultiChoiceAudioFragment.class).getView();
        awaitText(view, "What does the man say?", 5000);
        // The question's audio starts on its own: the server must be asked for it before any
        // option is tapped.
        awaitPlaying(server[0], "question-meet.wav");
        assertEnabledOptionsAndReplayUncovered(view);
        assertBetweenInstructionAndOptions(view, view.findViewById(R.id.multichoice_audio_icon));
        tapOption(view, "See you later.");
        awaitMessage(view, TRY_AGAIN, 10000);
        tapOption(view, "Nice to meet you.");
        awaitMessage(view, CORRECT, 10000);
    }

    @Test
    public void multipleChoiceWithALongVideoAsksAtEachCueWithItsSubtitleLine() throws Exception {
        // dataWithModule is given 3006 and then 3002. The test ends by waiting for the image
        // multiple choice that follows the video.
        ModuleActivity<?> module = startModule(server, dataWithModule(502, 3006, 3002), 301, 401, 502, false);
        View view = awaitFragment(module, MultiChoiceLongAudioVideoFragment.class).getView();
        TextView subtitle = (TextView) view.findViewById(R.id.subtitleTextview);
        awaitPlaying(server[0], "conversation.mp4");
        // At the first cue the video's subtitle must read that cue's line, and the question is
        // asked there.
        assertTrue("subtitle: " + subtitle.getText(),
                settle(() -> "Hi, I'm Anna. I'm from Germany.".contentEquals(subtitle.getText()), 3000));
        tapOption(view, "Spain");
        awaitMessage(view, TRY_AGAIN, 10000);
        tapOption(view, "Germany");
        awaitMessage(view, CORRECT, 10000);

        // Playback must go on after the right answer, because the server is asked for the video
        // again before the second cue.
        awaitPlaying(server[0], "conversation.mp4");
        assertTrue("subtitle: " + subtitle.getText(),
                settle(() -> "I'm Ben. I'm an engineer.".contentEquals(subtitle.getText()), 3000));
        tapOption(view, "Engineer");
        // This question is answered right on the first tap, so no try-again message is expected
        // here.
        awaitMessage(view, CORRECT, 10000);
        // The video plays to its end and the module goes on.
        awaitFragment(module, MultiChoiceImageFragment.class);
    }
}
