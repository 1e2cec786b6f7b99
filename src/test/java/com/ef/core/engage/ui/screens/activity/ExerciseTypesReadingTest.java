/*
 * Plays a reading module whose data is built from types 3012 and 3020: first a letter with a
 * letter head and a picture, then a notepad. Tapping the picture must start
 * ZoomableImageViewActivity. The test builds that activity itself from the recorded intent and
 * checks that a tap closes it. Each reading is answered wrong and then right, and answering the
 * letter's last question moves the module on. Both readings use the same fragment class, so the
 * switch is detected by the container holding a different fragment instance.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitMessage;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitText;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.dataWithModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.tapOption;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceReadingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** Reading exercises: a letter (3012) with a picture, then a notepad (3020). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesReadingTest {

    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void letterWithAZoomablePictureThenNotepad() throws Exception {
        ModuleActivity<?> module = startModule(server, dataWithModule(505, 3012, 3020), 302, 403, 505, false);
        MultiChoiceReadingFragment letter = awaitFragment(module, MultiChoiceReadingFragment.class);
        View view = letter.getView();
        // Waiting for the first question means the reading has loaded before its views are looked
        // up.
        awaitText(view, "Where is Tom's desk?", 10000);
        ViewGroup paragraphs = (ViewGroup) view.findViewById(R.id.reading_paragraphs);
        assertNotNull(view.findViewById(R.id.reading_email_from));

        // The picture is whichever ImageView find returns from under the paragraphs.
        View picture = ExerciseTypeScreens.find(paragraphs, v -> v instanceof ImageView);
        assertTrue(picture.performClick());
        // Under Robolectric a started activity is only recorded, so the intent is read from the
        // application's shadow and the activity is built and set up by hand.
        Intent zoom = shadowOf(app()).getNextStartedActivity();
        assertEquals(ZoomableImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        ZoomableImageViewActivity zoomed = Robolectric.buildActivity(ZoomableImageViewActivity.class, zoom).setup().get();
        View image = zoomed.findViewById(R.id.img);
        // A down and an up at the same point make a tap, which must finish the zoom activity
        // within two seconds.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_UP, 10, 10);
        assertTrue("the picture stays open", settle(zoomed::isFinishing, 2000));

        tapOption(view, "In the kitchen");
        awaitMessage(view, "Try again", 10000);
        tapOption(view, "Next to the window");
        awaitMessage(view, "Correct!", 10000);
        // No feedback is awaited for this answer; the next check only waits for the letter to be
        // replaced.
        tapOption(view, "At 12:30");

        // Because the notepad is also a MultiChoiceReadingFragment, awaitFragment alone could
        // return the letter. The container must first hold a different instance.
        assertTrue(settle(() -> module.getFragmentManager().findFragmentById(R.id.activity_template) != letter, 15000));
        View notepad = awaitFragment(module, MultiChoiceReadingFragment.class).getView();
        awaitText(notepad, "Who do you call?", 10000);
        // The notepad flavour: a title block, no letter head, each paragraph drawn on ruled lines.
        assertNull(notepad.findViewById(R.id.reading_email_from));
        assertNotNull(notepad.findViewById(R.id.titleLinearLayout));
        ViewGroup notes = (ViewGroup) notepad.findViewById(R.id.reading_paragraphs);
        // The ruled lines may appear after the text, so the first paragraph row is polled for up
        // to three seconds until it is a LinearLayout.
        assertTrue("no ruled lines", settle(() -> notes.getChildAt(0) instanceof LinearLayout, 3000));
        assertEquals("Things to do", ((TextView) notepad.findViewById(R.id.titleCustTextView)).getText().toString());
        tapOption(notepad, "Anna");
        awaitMessage(notepad, "Try again", 10000);
        tapOption(notepad, "Ben");
        awaitMessage(notepad, "Correct!", 10000);
    }
}
