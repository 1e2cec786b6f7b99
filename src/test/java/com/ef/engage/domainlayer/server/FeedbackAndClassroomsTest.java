/*
 * Checks two calls made after login. Sending user feedback with a snapshot file is verified
 * through the contact cases the server recorded. Syncing classrooms for level 201 is verified
 * through the provider's classroom list.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.UserFeedback;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import standin.server.StandInServer.ContactCase;

/** UserService.sendUserFeedback and CoursewareService.syncClassrooms. */
public class FeedbackAndClassroomsTest extends ServerTestBase {

    @Test
    public void feedbackWithItsSnapshotReachesTheServer() throws Exception {
        logIn();
        // The snapshot is written under the Robolectric context's files folder and passed in by
        // path; the attachment the server keeps must hold the same three bytes.
        File shot = new File(context.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        provider.getUserService().sendUserFeedback(
                new UserFeedback(2, 5, "CORP1", "The audio stops.", shot.getPath(), "build 7"));
        succeeds(FlowConstants.SEND_USER_FEEDBACK);

        List<ContactCase> cases = server.getContactCases();
        assertEquals(1, cases.size());
        assertEquals(MEMBER_ID, cases.get(0).memberId());
        assertEquals("The audio stops.", cases.get(0).fields().get("comments"));
        assertEquals("2", cases.get(0).fields().get("category_id"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(cases.get(0).attachment().toPath()));
    }

    @Test
    public void classroomsOfTheLevelComeFromTheServer() throws Exception {
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);

        // Run only after LOAD_COURSE; the rooms are then checked against units and topics of level
        // 201.
        provider.getCoursewareService().syncClassrooms(new String[]{"cp20"});
        succeeds(FlowConstants.SYNC_CLASSROOMS);

        List<Classroom> rooms = provider.getClassrooms();
        assertEquals(2, rooms.size());
        assertEquals(301, rooms.get(0).getUnit().getUnitId());
        assertEquals("Ms Green", rooms.get(0).getTeacher());
        assertEquals(88001, rooms.get(0).getBookedClass().getClassId());
        assertEquals("Describing your workplace", rooms.get(1).getTopic().getTitle());
        // The second room has no booked class, so getBookedClass returns null rather than an empty
        // object.
        assertNull(rooms.get(1).getBookedClass());
    }
}
