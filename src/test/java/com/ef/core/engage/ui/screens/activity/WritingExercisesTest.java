package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.efekta.baas.retrofit.model.writing.Status;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** The writing exercises of module 506, and a writing answer's way to the server and back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WritingExercisesTest {

    private static final String BEN = "ben.learner";
    private static final String ANSWER = "My office is on the third floor. From my desk I can see the river and a small park. "
            + "I like it because it is quiet and bright.";

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aWritingAnswerReachesTheServerWithTheModulesProgressAndItsGradeComesBackToTheLesson() throws Exception {
        server = ExerciseScreens.startAndLogIn(BEN, "Learn2go", ExerciseScreens.activities(506, 3016));
        Activity module = ExerciseScreens.startModule(302, 403, 506).get();
        EditText editor = ExerciseScreens.editors(module.getWindow().getDecorView()).get(0);
        editor.setText(ANSWER);
        module.findViewById(R.id.button_next).performClick();
        assertTrue("no celebration", settle(() -> peekStarted() != null, 10000));
        assertTrue(settle(() -> server.getWriting(BEN, 3016) != null, 10000));
        assertEquals(Arrays.asList(Arrays.asList("{" + ANSWER + "}")), server.getWriting(BEN, 3016).getKey());
        assertEquals(Status.Waiting.getValue(), (int) server.getWriting(BEN, 3016).getValue());
        assertTrue(server.getSavedProgress(BEN).stream().anyMatch(p -> p.moduleId() == 506 && p.fromApp()));
        assertEquals(Status.Waiting, EFDroidApp.get().getDomainProvider().getProgressService()
                .getWritingRecords(Arrays.asList(3016)).get(0).getStatus());
        View cell = ExerciseScreens.lessonModuleCell(302, 403, "Writing");
        assertEquals(View.VISIBLE, cell.findViewById(R.id.waitingIcon).getVisibility());

        assertTrue(server.gradeWriting(BEN, 3016, true, "Ms Green"));
        Activity again = ExerciseScreens.startModule(302, 403, 506).get();
        assertTrue(ExerciseScreens.texts(again).toString(), ExerciseScreens.texts(again).contains("Feedback ready"));
        cell = ExerciseScreens.lessonModuleCell(302, 403, "Writing");
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.waitingIcon).getVisibility());
    }
}
