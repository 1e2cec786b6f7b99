/*
 * Starts a timed quiz module and leaves the first question alone until its time runs out, waiting
 * up to 40 seconds for the time-is-up message. It then taps a wrong answer and expects the
 * incorrect-answer message with no retry. Finally it checks that the next activity, an image
 * multiple choice, also reaches time-is-up when left untouched.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitMessage;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.tapOption;

import android.view.View;

import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceTextFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** A quiz module (type 13, module 507): each question has a time limit. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesQuizTest {

    private static final String TIME_IS_UP = "Time is up!";

    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void aQuestionLeftUnansweredEndsWhenItsTimeRunsOutInTheNextActivityTooAndAWrongAnswerGoesOn() throws Exception {
        ModuleActivity<?> module = startModule(server, null, 302, 404, 507, false);
        MultiChoiceTextFragment first = awaitFragment(module, MultiChoiceTextFragment.class);
        View view = first.getView();
        // Nothing is tapped before this point, so the 40 second wait has to cover the question's
        // whole time limit.
        awaitMessage(view, TIME_IS_UP, 40000);
        // A wrong answer in a quiz gets no second try: the quiz goes on.
        tapOption(view, "I'm fine, thanks.");
        awaitMessage(view, "Incorrect answer", 10000);

        // No further tap is made, so the quiz has to move on by itself after the wrong answer.
        View next = awaitFragment(module, MultiChoiceImageFragment.class).getView();
        awaitMessage(next, TIME_IS_UP, 40000);
    }
}
