/*
 * Each test opens a module whose data copy keeps only the listed activities, then waits for the
 * exercise's fragment. It presses the video controls and word items and checks, through
 * awaitPlaying and playing, which media file the app's player has on the server. The subtitle text
 * is the evidence for where playback is. The server is kept in a one-element array that
 * startModule fills, and it is stopped after each test once the app's flows have ended.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitPlaying;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.dataWithModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.playing;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.LanguageFocusFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.VideoVocabularyFragment;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** Exercises around a video: video vocabulary (3005) and language focus (3007). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesVideoTest {

    /**
     * startModule fills this array; the array stays empty if a test fails before the server is up.
     */
    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void videoVocabularyPlaysPausesSeeksWithSubtitlesAndItsWordsPlayTheirAudio() throws Exception {
        // Module 502 is reduced to the video vocabulary exercise, 3005.
        ModuleActivity<?> module = startModule(server, dataWithModule(502, 3005), 301, 401, 502, false);
        View view = awaitFragment(module, VideoVocabularyFragment.class).getView();
        // Playback starts without a press, as soon as the fragment shows.
        awaitPlaying(server[0], "greetings.mp4");
        TextView subtitle = (TextView) view.findViewById(R.id.subtitleTextview);
        assertTrue("subtitle: " + subtitle.getText(), settle(() -> "Hello!".contentEquals(subtitle.getText()), 3000));

        View play = view.findViewById(R.id.playButton);
        // The first press pauses the video; after 300 ms of looper time the player is checked to
        // be stopped, and the second press resumes it.
        play.performClick();
        settle(() -> false, 300);
        assertFalse(playing(server[0], "greetings.mp4"));
        play.performClick();
        awaitPlaying(server[0], "greetings.mp4");

        SeekBar seekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);
        // x is 60% of the way along the track between the paddings. For example, with a width of
        // 500 and 16 of padding on each side, x is 16 + 468 × 0.6 = 296.8. The touch there seeks
        // forward to the "Good morning!" subtitle.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 0.6f;
        touch(seekBar, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f);
        assertTrue("subtitle: " + subtitle.getText(), settle(() -> "Good morning!".contentEquals(subtitle.getText()), 3000));

        View continueButton = view.findViewById(R.id.continueBtn);
        // The continue button appears once the video reports its end.
        assertTrue("the end is not reported", settle(() -> continueButton.getVisibility() == View.VISIBLE, 5000));

        View hello = ExerciseTypeScreens.text(view.findViewById(R.id.wordsLinearLayout), "Hello");
        // The tap is handled by an ancestor of the text view, not by the text itself, so the loop
        // climbs to the nearest view that has a click listener.
        while (!hello.hasOnClickListeners()) {
            hello = (View) hello.getParent();
        }
        hello.performClick();
        awaitPlaying(server[0], "hello.wav");
    }

    @Test
    public void languageFocusItemsPlayTheirAudioAndItsVideoPlays() throws Exception {
        // Here the module goes on to a multiple choice instead of the speaking exercise (3008).
        ModuleActivity<?> module = startModule(server, dataWithModule(503, 3007, 3002), 301, 402, 503, false);
        View view = awaitFragment(module, LanguageFocusFragment.class).getView();
        // After a tap on the first page, a pull down at the top moves the page by half the finger's
        // way from where the pull began.
        ViewGroup scroll = (ViewGroup) view.findViewById(R.id.scrollView);
        View page = scroll.getChildAt(0);
        float x = page.getWidth() / 2f;
        int top = page.getTop();
        // The tap comes first: down, move and up, all at y = 50.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            touch(scroll, action, x, 50);
        }
        // The pull goes from y = 300 to y = 340, which is 40 px, so the page is expected 20 px
        // below its top from before.
        touch(scroll, MotionEvent.ACTION_DOWN, x, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, x, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, x, 340);
        assertEquals(top + 20, page.getTop());
        touch(scroll, MotionEvent.ACTION_UP, x, 340);

        // find returns the first view under the fragment that passes the test, here the video
        // player.
        View video = ExerciseTypeScreens.find(view, v -> v instanceof VideoPlayer);
        assertTrue(video.findViewById(R.id.playImageView).performClick());
        awaitPlaying(server[0], "greetings.mp4");

        // A tapped item plays its audio.
        View item = ExerciseTypeScreens.text(view, "Good morning.");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        awaitPlaying(server[0], "good-morning.wav");

        assertTrue(view.findViewById(R.id.continueBtn).performClick());
        // Continue leads to the multiple choice that comes next in this data, 3002.
        awaitFragment(module, MultiChoiceImageFragment.class);
    }
}
