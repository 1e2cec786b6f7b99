/*
 * Records a graduation of module 502 through the score engine and waits for PERSIST_PROGRESS to
 * store it. It then runs syncProgress and checks both directions. The server must hold the pass,
 * score and lesson state sent by the app. The local lesson must now show module 501 as passed with
 * the score only the server had.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.model.Lesson;

import org.junit.Test;

import standin.server.StandInServer.SavedProgress;

/** ProgressService.syncProgress after a graduation, both ways. */
public class ProgressSyncTest extends ServerTestBase {

    @Test
    public void syncSendsTheGraduationAndBringsBackThePassOnlyTheServerHeld() throws Exception {
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);
        Lesson lesson = provider.getActiveLevel().getUnitById(301).getLessonById(401);
        // Checked before the sync, so a later pass of 501 can only have come from the server.
        assertFalse(lesson.getModuleById(501).isPassed());

        // Module 502 finished at 80 %: a graduation, stored by the PERSIST_PROGRESS flow.
        AbstractScore score = provider.getScoreEngine();
        // Starts one minute in the past, for module 502 in lesson 401, unit 301 and level 201,
        // with the module's three activity ids. The listener ignores its updates.
        score.startModule(System.currentTimeMillis() / 1000 - 60, 502, 401, 301, 201, new int[]{3004, 3005, 3006},
                new ScoreUpdateListener() {
                    @Override
                    public void onModuleScoreUpdated(ScoreRecord scoreRecord) {
                    }

                    @Override
                    public void onModuleProgressUpdated(ScoreRecord scoreRecord) {
                    }
                });
        // Each of the three activity indexes gets 0.8, which reaches the server as a score of 80.
        for (int i = 0; i < 3; i++) {
            score.updateScore(502, i, 0.8f);
        }
        // Completing the module starts PERSIST_PROGRESS. The sync starts only after that flow
        // succeeds, so the graduation is stored before it is sent.
        score.processModuleCompletion(502, true);
        succeeds(FlowConstants.PERSIST_PROGRESS);

        provider.getProgressService().syncProgress();
        succeeds(FlowConstants.SYNC_PROGRESS);

        // orElseThrow fails the test if no saved record for module 502 reached the server.
        SavedProgress sent = server.getSavedProgress(USER).stream()
                .filter(p -> p.moduleId() == 502).findFirst().orElseThrow(AssertionError::new);
        assertTrue(sent.passed() && sent.fromApp());
        assertEquals(80, sent.score());
        // The server also marks the whole lesson 401 with Lesson.PASSED_ON_PHONE.
        assertEquals(Lesson.PASSED_ON_PHONE, server.getLessonState(USER, 401));
        // 501 was passed only on the server.
        assertTrue(lesson.getModuleById(501).isPassed());
        assertEquals(90, lesson.getModuleById(501).getScore());
    }
}
