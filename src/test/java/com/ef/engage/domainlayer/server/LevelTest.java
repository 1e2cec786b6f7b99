/*
 * Loads level 201 and checks the structure built from the server data: unit, lesson and module
 * ids, plus titles translated through the current language. It then changes to level 202. It
 * checks both sides: the enrollment recorded by the server, and the provider's enrolled and active
 * level, whose structure is now rebuilt.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;

import java.util.Arrays;

import org.junit.Test;

/** CoursewareService.loadLevel and changeLevel. */
public class LevelTest extends ServerTestBase {

    @Test
    public void loadedAndChangedLevelsHoldTheirTranslatedStructure() throws Exception {
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);

        Level level = provider.getActiveLevel();
        assertEquals(201, level.getLevelId());
        // List equality also checks order, so ids must keep the server's order.
        assertEquals(Arrays.asList(301, 302), level.getUnitIds());
        Unit unit = level.getUnitById(302);
        assertEquals(Arrays.asList(403, 404), unit.getLessonIds());
        assertEquals(Arrays.asList(505, 506), unit.getLessonById(403).getModuleIds());
        assertEquals("At work", translated(unit.getTitle()));
        assertEquals("Your office", translated(unit.getLessonById(403).getTitle()));
        assertEquals("Writing", translated(unit.getLessonById(403).getModuleById(506).getTitle()));

        // changeLevel must both update the server's enrollment and rebuild the active level, so
        // both are asserted below.
        provider.getCoursewareService().changeLevel(202);
        succeeds(FlowConstants.CHANGE_LEVEL);

        // The enrollment is read straight from the server, proving the change was sent and not
        // just applied locally.
        assertEquals(202, server.getEnrollment(USER).levelId());
        assertEquals(202, provider.getEnrolledLevel().getLevelId());
        level = provider.getActiveLevel();
        assertEquals(Arrays.asList(311), level.getUnitIds());
        assertEquals("Travel", translated(level.getUnitById(311).getTitle()));
        assertEquals("At the airport", translated(level.getUnitById(311).getLessonById(411).getTitle()));
        assertEquals("Practice", translated(level.getUnitById(311).getLessonById(411).getModuleById(512).getTitle()));
    }

    /**
     * Model titles are blurb ids; this resolves them in the provider's current language.
     */
    private String translated(String blurb) {
        return provider.getLocalizationService().getTranslation(provider.getCurrentLanguage(), blurb);
    }
}
