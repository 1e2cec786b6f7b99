/*
 * Drives ProgressService's writing calls against the server set up by ServerTestBase. It logs in
 * and loads level 201, then saves an answer for 3015 and checks that the local record stays
 * NotSubmitted. It waits for that flow to end before saving a changed answer that must replace the
 * first one. Last, it loads 3016's grade from the server and checks that the result is both
 * returned and kept locally.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** ProgressService.persistWritingRecord and loadWritingStatus. */
public class WritingTest extends ServerTestBase {

    @Test
    public void answerIsStoredAndTheStatusComesFromTheServer() throws Exception {
        logIn();
        // The writing calls follow only after the course load has succeeded.
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);

        provider.getProgressService().persistWritingRecord(3015, Arrays.asList("My desk is by the window."));
        succeeds(FlowConstants.PERSIST_WRITING_RECORD);
        WritingRecord own = provider.getProgressService().getWritingRecords(Arrays.asList(3015)).get(0);
        assertEquals(Arrays.asList("My desk is by the window."), own.getAnswers());
        assertEquals(Status.NotSubmitted, own.getStatus());
        // Answers changed before they are sent replace the stored ones. The flow runs again once
        // it has finished, which comes just after its success is told.
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to ten seconds; on timeout the loop just ends, without failing
        // the test.
        while (provider.hasFlow(FlowConstants.PERSIST_WRITING_RECORD.getFlowId()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        provider.getProgressService().persistWritingRecord(3015, Arrays.asList("My desk is by the door."));
        succeeds(FlowConstants.PERSIST_WRITING_RECORD);
        assertEquals(Arrays.asList("My desk is by the door."),
                provider.getProgressService().getWritingRecords(Arrays.asList(3015)).get(0).getAnswers());

        // 3016 was answered on the web and graded "2" there.
        provider.getProgressService().loadWritingStatus(Arrays.asList(3016));
        // The flow's data is untyped, so it is cast unchecked to the list of records.
        List<WritingRecord> loaded = (List<WritingRecord>) succeeds(FlowConstants.WRITING_STATUS).getData();
        assertEquals(1, loaded.size());
        assertEquals(Status.Passed, loaded.get(0).getStatus());
        assertEquals("Ms Green", loaded.get(0).getFeedback().getTeacher());
        // Reading the local store again shows that loadWritingStatus also saved the grade, not
        // just returned it.
        assertEquals(Status.Passed,
                provider.getProgressService().getWritingRecords(Arrays.asList(3016)).get(0).getStatus());
    }
}
