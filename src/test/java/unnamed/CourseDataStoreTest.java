/*
 * Robolectric tests that write relations, levels, course enrolments and progress marks through one
 * CourseDataStore and read them back through another one built on the same application context.
 * Each test seeds its own rows, either inline or through saveEnrolments, and the static helpers
 * only shape inputs and expected values. The checks cover grouping one member's progress on one
 * level by item type, listing a member's courses with their levels in sort order, storing edited
 * availability and points, and deleting one member's courses while another member's stay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ef.mobile.persistence.entity.CourseItemType;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.RelationEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The storage rules the progress and enrolment jobs rest on. Every read goes through a fresh
 * store, so it sees what reached SQLite and not objects cached by a DAO session.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDataStoreTest {

    /**
     * Members are strings for relations and levels, but the enrolment calls below take the same
     * members as the longs 7L and 8L.
     */
    private static final String MEMBER = "7";
    private static final String OTHER_MEMBER = "8";
    /**
     * Level that the checked relations point at; item 20 is put on level 301 to show that other
     * levels are left out.
     */
    private static final int LEVEL = 300;

    private Context context;
    private CourseDataStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = new CourseDataStore(context);
    }

    @Test
    public void progressOfALevelIsGroupedByItemTypeAndKeyedByItemId() {
        // Items 200, 100, 10 and 11 get both a relation and a saved level below; module 12 has
        // only a relation and is expected to be missing from the result, as is module 20 on level
        // 301.
        store.saveRelationsFor(Arrays.asList(
                relation(200, CourseItemType.UNIT, MEMBER, LEVEL),
                relation(100, CourseItemType.LESSON, MEMBER, LEVEL),
                relation(10, CourseItemType.MODULE, MEMBER, LEVEL),
                relation(11, CourseItemType.MODULE, MEMBER, LEVEL),
                relation(12, CourseItemType.MODULE, MEMBER, LEVEL),   // no progress yet
                relation(20, CourseItemType.MODULE, MEMBER, 301)),    // another level
                MEMBER);
        // OTHER_MEMBER also has module 10, with progress 30, so the expected 80 for MEMBER shows
        // that rows are kept apart by member.
        store.saveRelationsFor(Arrays.asList(relation(10, CourseItemType.MODULE, OTHER_MEMBER, LEVEL)),
                OTHER_MEMBER);
        // Traced against the assertions: item 100's expected lesson progress 5 is its sixth
        // argument here, and modules 10 and 11 expect 80 and 90, their third.
        store.saveLevels(Arrays.asList(
                LevelFactory.createLevel(MEMBER, 200, 0, 0L, 0L, 4, false, 0L),
                LevelFactory.createLevel(MEMBER, 100, 0, 0L, 0L, 5, false, 0L),
                LevelFactory.createLevel(MEMBER, 10, 80, 1L, 2L, 5, false, 0L),
                LevelFactory.createLevel(MEMBER, 11, 90, 1L, 2L, 5, false, 0L),
                LevelFactory.createLevel(MEMBER, 20, 70, 1L, 2L, 5, false, 0L),
                LevelFactory.createLevel(OTHER_MEMBER, 10, 30, 1L, 2L, 5, false, 0L)));

        HashMap<Integer, HashMap<Integer, ProgressRecord2>> byType =
                new CourseDataStore(context).mapProgressByUnit(MEMBER, LEVEL);

        assertEquals(set(CourseItemType.UNIT.ordinal(), CourseItemType.LESSON.ordinal(),
                CourseItemType.MODULE.ordinal()), byType.keySet());
        assertEquals(set(200), byType.get(CourseItemType.UNIT.ordinal()).keySet());
        assertEquals(5, byType.get(CourseItemType.LESSON.ordinal()).get(100).getLessonProgress());
        HashMap<Integer, ProgressRecord2> modules = byType.get(CourseItemType.MODULE.ordinal());
        assertEquals(set(10, 11), modules.keySet());
        assertEquals(80, modules.get(10).getModuleProgress());
        assertEquals(90, modules.get(11).getModuleProgress());
    }

    @Test
    public void savedEnrolmentsAreListedForTheirMemberWithTheirLevelsInOrder() {
        saveEnrolments();

        List<EnrollableCourseNewEntity> courses = new CourseDataStore(context).listActivityTemplates(7L);

        assertEquals(1, courses.size());
        assertEquals(1L, (long) courses.get(0).getId());
        // Level 11 was saved before 10, so expecting 10 first shows that the levels come back by
        // their sort value, not by save order.
        assertEquals(Arrays.asList(10L, 11L), levelIds(courses.get(0).getLevels()));
    }

    @Test
    public void savedMarksChangeTheStoredLevels() {
        saveEnrolments();
        List<EnrollableLevelNewEntity> levels = store.listActivityTemplates(7L).get(0).getLevels();
        for (EnrollableLevelNewEntity level : levels) {
            level.setAvailable(level.getId() == 11L);
        }
        // Index 1 is level 11, given the sort order the listing test expects.
        levels.get(1).setPoints(205);

        store.saveMarks(levels);

        List<EnrollableLevelNewEntity> stored = new CourseDataStore(context).listActivityTemplates(7L).get(0).getLevels();
        assertFalse(stored.get(0).getAvailable());
        assertTrue(stored.get(1).getAvailable());
        assertEquals(205, stored.get(1).getPoints());
    }

    @Test
    public void deletingAMembersEnrolmentsKeepsOtherMembers() {
        saveEnrolments();

        store.deleteActivity(7L);

        CourseDataStore reader = new CourseDataStore(context);
        assertTrue(reader.listActivityTemplates(7L).isEmpty());
        // Member 8 still has course 2, so the delete reaches only the member id it was given.
        assertEquals(1, reader.listActivityTemplates(8L).size());
    }

    /** Member 7 has course 1 (levels 11 and 10, sorted 2 and 1), member 8 has course 2. */
    private void saveEnrolments() {
        // The second argument is the member: listing by 7L later finds course 1, and listing by 8L
        // finds course 2.
        store.saveActivityTemplates(Arrays.asList(
                EntityFactory.createActivity(1, 7L, "GE", "101"),
                EntityFactory.createActivity(2, 8L, "GE", "102")));
        // Course 1 is later expected to list levels 10 and 11, the two marks here whose last
        // argument is 1.
        store.deleteProgressMarks(Arrays.asList(
                EntityFactory.createProgressMark(11, false, 2, "1002", "", "NotStarted", 0, 1),
                EntityFactory.createProgressMark(10, true, 1, "1001", "", "Started", 200, 1),
                EntityFactory.createProgressMark(20, true, 1, "1003", "", "Started", 0, 2)));
    }

    private static RelationEntity relation(int itemId, CourseItemType type, String member, int level) {
        // The level fills two argument positions and the type is passed as its ordinal, which is
        // why the result maps are keyed by ordinal.
        return new RelationEntity(null, itemId, level, type.ordinal(), "1", member, level, "1");
    }

    private static List<Long> levelIds(List<EnrollableLevelNewEntity> levels) {
        // A boxed array makes Arrays.asList give a List<Long>, which equals Arrays.asList(10L,
        // 11L) element by element.
        Long[] ids = new Long[levels.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = levels.get(i).getId();
        }
        return Arrays.asList(ids);
    }

    private static HashSet<Integer> set(Integer... values) {
        // A HashSet lets keySet comparisons ignore map order.
        return new HashSet<>(Arrays.asList(values));
    }
}
