/*
 * Checks that finishing a module through the DomainProvider's score engine either graduates it or
 * does nothing, depending on the score. setUp stores a logged-in user, builds the provider, sets
 * the engine's marks, and installs a one-module level with empty progress. It then subscribes the
 * test to the bus. Each test drives the engine through finishModule. It reads the stored rows back
 * through storedProgress and, for the event, waits on a latch that onGraduation counts down.
 */
package com.ef.engage.domainlayer.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ef.core.datalayer.DomainClientInfo;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.model.Course;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CourseDataStore;

/**
 * A module finished through the score engine of a DomainProvider built from the domain's own
 * modules: above the pass mark it graduates (rows in SQLite, GraduationEvent on the bus), below it
 * nothing happens. No server is reached (the hosts name an unused loopback port).
 */
@RunWith(RobolectricTestRunner.class)
public class DomainProviderGraduationTest {

    /**
     * Used both to store the user and, as a string, to list progress rows in storedProgress, so
     * the two lookups meet only because they share this value.
     */
    private static final long MEMBER_ID = 4711L;
    /**
     * The four ids must differ: storedProgress keys rows by id, so equal ids would merge rows and
     * break the keySet check.
     */
    private static final int LEVEL = 300;
    private static final int UNIT = 200;
    private static final int LESSON = 100;
    private static final int MODULE = 10;

    private Context context;
    private DomainProvider provider;
    /**
     * The test thread waits for the subscriber with a timeout, so the event may arrive on another
     * thread. The list is therefore a concurrent one, read only after the latch opens.
     */
    private final List<GraduationEvent> graduations = new CopyOnWriteArrayList<>();
    /**
     * A count of one opens on the first event; the below-mark test relies on it staying closed.
     */
    private final CountDownLatch graduated = new CountDownLatch(1);

    /**
     * Called only once setUp has registered this test on the provider's bus.
     */
    @Subscribe
    public void onGraduation(GraduationEvent event) {
        graduations.add(event);
        graduated.countDown();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // What an earlier login leaves in the database: the current user.
        UserEntity user = new UserEntity();
        user.setLoggedIn(true);
        user.setMemberId(MEMBER_ID);
        user.setToken("token");
        user.setSessionId("session");
        user.setUserName("learner");
        new CourseDataStore(context).saveProgress(user);

        String host = "http://127.0.0.1:9";
        provider = new DomainProvider(context, new DomainClientInfo(host, host, host, host, host, 1,
                "secret", context.getPackageName(), true), null, true);
        // The tests bear out 70 as the pass mark on a 100 scale: a score of 0.8 is stored as 80
        // and graduates, while 0.6 gives 60 and leaves nothing behind.
        provider.configureGraduationEngine(70, 100);

        // The loaded level (one unit, one lesson, one module) and its empty progress, as
        // LoadLevelTask and LoadProgressTask leave them.
        provider.getCourseware().setActiveCourse(course());
        // Must equal the id of the level inside course(), which is the only level the course
        // lists.
        provider.getCourseware().setActiveLevelId(LEVEL);
        // Empty lists and maps mean no module, lesson or unit counts as done before a test starts.
        new ProgressUtilities().initDomainProviderModel(new ProgressBundle(new ArrayList<Integer>(),
                new ArrayList<Integer>(), new HashMap<Integer, Integer>(), new HashMap<Integer, Integer>()));

        // Registered last, so no event can reach the test before the model is in place.
        provider.registerBusSubscriber(this);
    }

    @Test
    public void moduleAboveThePassMarkGraduatesItsLessonUnitAndLevel() throws Exception {
        finishModule(0.8f, false);

        Map<Integer, ProgressEntity> rows = storedProgress();
        // The lesson, unit and level each hold only this module, so passing it graduates all
        // three: four rows in all.
        assertEquals(new HashSet<>(Arrays.asList(MODULE, LESSON, UNIT, LEVEL)), rows.keySet());
        assertEquals(80, rows.get(MODULE).getScore());
        assertEquals(Lesson.PASSED_ON_PHONE, rows.get(LESSON).getState());

        // Rows are checked before this because the event may lag behind them; the wait gives it up
        // to ten seconds.
        assertTrue(graduated.await(10, TimeUnit.SECONDS));
        // The event carries its GraduationBundle as an untyped tag, hence the cast.
        GraduationBundle bundle = (GraduationBundle) graduations.get(0).getTag();
        assertEquals(MODULE, (int) bundle.getActiveModuleId());
        assertEquals(80, (int) bundle.getActiveModuleScore());
    }

    @Test
    public void moduleBelowThePassMarkPersistsNothingAndPostsNoEvent() throws Exception {
        finishModule(0.6f, false);

        assertTrue(storedProgress().isEmpty());
        // This only shows that no event came within one second.
        assertFalse(graduated.await(1, TimeUnit.SECONDS));
    }

    @Test
    public void aScoreGivenAfterTheScoreListenerIsRemovedStillCounts() throws Exception {
        // The listener is removed before updateScore, so the score still has to reach the store
        // without it.
        finishModule(0.8f, true);

        assertEquals(80, storedProgress().get(MODULE).getScore());
    }

    private void finishModule(float score, boolean listenerRemoved) {
        AbstractScore scoreEngine = provider.getScoreEngine();
        // The clock is in seconds, so the module is started as if sixty seconds ago.
        long now = System.currentTimeMillis() / 1000;
        // The id order passed in is module, lesson, unit, level, matching the tree course()
        // builds. The array holds the same single 1 that course() gives to ModuleData.
        scoreEngine.startModule(now - 60, MODULE, LESSON, UNIT, LEVEL, new int[]{1}, new ScoreUpdateListener() {
            @Override
            public void onModuleScoreUpdated(ScoreRecord scoreRecord) {
            }

            @Override
            public void onModuleProgressUpdated(ScoreRecord scoreRecord) {
            }
        });
        if (listenerRemoved) {
            scoreEngine.removeScoreListener();
        }
        scoreEngine.updateScore(MODULE, 0, score);
        // The score is set first, so completion is judged on it; the true flag is passed as given.
        scoreEngine.processModuleCompletion(MODULE, true);
    }

    /** The member's progress rows not yet sent to the server, read back by the app's store. */
    private Map<Integer, ProgressEntity> storedProgress() {
        Map<Integer, ProgressEntity> rows = new HashMap<>();
        for (ProgressEntity row : new CourseDataStore(context).listLevelsByName(String.valueOf(MEMBER_ID))) {
            rows.put(row.getId(), row);
        }
        return rows;
    }

    /**
     * Builds the tree bottom-up: each parent gets its children's id list and then the child object
     * itself, so ids and objects agree.
     */
    private static Course course() {
        Module module = new Module();
        module.cloneFrom(new ModuleData(MODULE, "Module", 1, "", Arrays.asList(1), "1"));
        Lesson lesson = new Lesson(LESSON);
        lesson.setModuleIds(new ArrayList<>(Arrays.asList(MODULE)));
        lesson.initModule(module);
        Unit unit = new Unit();
        unit.setUnitId(UNIT);
        unit.setLessonIds(new ArrayList<>(Arrays.asList(LESSON)));
        unit.initLesson(lesson);
        Level level = new Level();
        level.setLevelId(LEVEL);
        level.setUnitIds(new ArrayList<>(Arrays.asList(UNIT)));
        level.initUnit(unit);
        Course course = new Course();
        course.setLevelIds(new ArrayList<>(Arrays.asList(LEVEL)));
        course.setActiveLevel(level);
        return course;
    }
}
