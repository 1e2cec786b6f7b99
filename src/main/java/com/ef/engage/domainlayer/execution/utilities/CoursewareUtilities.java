/*
 * Builds the learner's course tree and keeps it in the shared Courseware. loadLevelbyId loads a
 * level through dataProvider, then each of its units, their lessons, and finally all modules in
 * one batched call, and only then makes it the active level. Later calls such as
 * loadActivitiesForModule, loadActivitiesForUnit, initClassrooms, syncClassrooms and updateUnit
 * read that active level, so a level has to be loaded first. Service failures come back as a
 * DataLoadedResult that carries the error, except in the classroom methods, which throw, and
 * updateUnit, which prints them. checkVersionCompatibility compares a course version with the
 * user's maximum supported version.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Course;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ServiceException;

public class CoursewareUtilities extends BaseProvider implements
        AbstractCoursewareUtilities {

    private static final String TAG = CoursewareUtilities.class.getSimpleName();

    @Inject
    protected User user;

    @Inject
    protected Courseware courseware;

    /**
     * The constructor injects its own fields from the domain graph, so a plain new call also gets
     * user and courseware filled.
     */
    public CoursewareUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    public Courseware getCourseware() {
        return courseware;
    }

    /**
     * Loads one unit by wrapping its id in a one-element list. It returns null when the provider
     * gives null or an empty list; otherwise it registers the unit on the level before returning
     * it.
     */
    private Unit loadUnitSynchronous(int unitId, Level level)
            throws ServiceException {
        ArrayList<Integer> unitIds = new ArrayList<Integer>();
        unitIds.add(unitId);
        List<UnitData> units = dataProvider.loadUnitsById(unitIds);
        Unit unit = null;
        if (units != null && !units.isEmpty()) {
            // Only the first entry is used, because only one id was requested.
            UnitData unitData = units.get(0);
            unit = new Unit();
            unit.cloneFrom(unitData);
            level.initUnit(unit);
        }
        return unit;
    }

    /**
     * Builds the active Course from the user's current enrolled course, copying only its course id
     * and level ids; loadLevelbyId calls it only when no active course exists yet.
     */
    private void initCourse() {
        EnrollableCourse enrolledCourse = user.getCurrentEnrolledCourse();
        Course activeCourse = new Course();
        activeCourse.setCourseId(enrolledCourse.getCourseId());
        activeCourse.setLevelIds(enrolledCourse.getLevelIds());
        courseware.setActiveCourse(activeCourse);
    }

    private Level locateActiveLevel(int levelId) throws ServiceException {
        // An id of zero or below throws IllegalArgumentException before any service call is made.
        Preconditions.checkArgument(levelId > 0);

        LevelData ld = dataProvider.loadLevelsById(levelId);
        Level level = new Level();
        level.cloneFrom(ld);
        return level;
    }

    /**
     * Returns a map from unit id to the lesson ids loaded for that unit. Units the provider does
     * not return are left out of the map, so the modules step skips them as well; for example,
     * unit ids [5, 7] with unit 7 missing give {5=[lessons of 5]}.
     */
    private Map<Integer, List<Integer>> initializeUnitsAndLessons(Level level)
            throws ServiceException {
        Map<Integer, List<Integer>> unitLessons = new HashMap<Integer, List<Integer>>();

        List<Integer> unitIds = level.getUnitIds();
        for (Integer unitId : unitIds) {
            Unit unit = loadUnitSynchronous(unitId, level);
            if (unit != null) {
                ArrayList<Integer> lessonIds = initLessonsForUnit(unit);
                unitLessons.put(unitId, lessonIds);
            }
        }

        return unitLessons;
    }

    /**
     * Units and lessons must be attached to the level first, because doInitModules finds them by
     * id on the level when it attaches modules.
     */
    private void initializeModules(Level level) throws ServiceException {
        Map<Integer, List<Integer>> unitLessons = initializeUnitsAndLessons(level);

        doInitModules(level, unitLessons);
    }

    /**
     * Loads every lesson of the unit, attaches each one to the unit, and returns their ids in the
     * order the provider gave them.
     */
    public ArrayList<Integer> initLessonsForUnit(Unit unit)
            throws ServiceException {
        ArrayList<Integer> lessonIds = new ArrayList<Integer>();
        List<LessonData> lds = dataProvider.loadLessonsByUnitId(unit
                .getUnitId());
        for (LessonData ld : lds) {
            Lesson lesson = new Lesson(ld.getLessonId());
            lesson.cloneFrom(ld);
            unit.initLesson(lesson);

            lessonIds.add(ld.getLessonId());
        }
        return lessonIds;
    }

    /**
     * Fetches modules for all the given units and lessons in one call, keyed unit id, then lesson
     * id, then module list. It then walks the requested unit ids, finds each unit and lesson
     * already attached to the level, and attaches a new Module for each entry.
     */
    public void doInitModules(Level level,
            Map<Integer, List<Integer>> unitLessons) throws ServiceException {
        Map<Integer, Map<Integer, List<ModuleData>>> unitLessonModules = dataProvider
                .loadModulesByMap(unitLessons);
        Set<Integer> unitIds = unitLessons.keySet();
        for (int unitId : unitIds) {
            Map<Integer, List<ModuleData>> lessonModules = unitLessonModules
                    .get(unitId);

            Set<Integer> lessonIds = lessonModules.keySet();
            Unit unit = level.getUnitById(unitId);
            for (int lessonId : lessonIds) {
                Lesson lesson = unit.getLessonById(lessonId);

                List<ModuleData> mds = unitLessonModules.get(unitId).get(
                        lessonId);
                for (ModuleData md : mds) {
                    com.ef.engage.domainlayer.model.Module module = new com.ef.engage.domainlayer.model.Module();

                    module.cloneFrom(md);
                    // A module is marked loaded as soon as it is created if the provider reports
                    // that its activity templates are already loaded.
                    boolean isLoaded = dataProvider
                            .areActivityTemplatesLoaded(module.getActivityIds());
                    if (isLoaded) {
                        module.setIsLoaded();
                    }
                    lesson.initModule(module);
                }
            }
        }
    }

    /**
     * Synchronized on this instance, so two level loads through the same object run one after the
     * other.
     */
    @Override
    public synchronized DataLoadedResult<Void> loadLevelbyId(int levelId) {
        if (courseware.getActiveCourse() == null) {
            initCourse();
        }

        try {
            Level level = locateActiveLevel(levelId);
            initializeModules(level);

            // The level is published to the course only after all its units, lessons and modules
            // are attached, so after a ServiceException the previous active level stays in place.
            courseware.getActiveCourse().setActiveLevel(level);
            courseware.setActiveLevelId(level.getLevelId());
            // The active unit is kept if it belongs to the new level; otherwise it falls back to
            // the level's first unit. For example, active unit 12 with new unit ids [20, 21]
            // becomes 20.
            if (!level.getUnitIds().contains(courseware.getActiveUnitId())) {
                courseware.setActiveUnitId(level.getUnitIds().get(0));
            }
        } catch (ServiceException e) {
            return new DataLoadedResult<Void>(false, e.getError());
        }

        return new DataLoadedResult<Void>(true);
    }

    /**
     * Replace the blurbs in the training text if any exists
     */
    @SuppressWarnings("unused")
    private String getBlurbTranslate(String trainingText,
            List<BlurbData> blurbs) {
        // Empty text is returned unchanged. Otherwise the text is parsed as an integer id and the
        // first blurb with that id supplies the translation: "42" with a blurb of id 42 returns
        // that blurb's translation, and no match returns the text as given. Non-numeric text
        // throws NumberFormatException.
        String key = trainingText;
        Integer trainTextId = null;
        if (!key.isEmpty()) {
            trainTextId = Integer.valueOf(key);
        }
        if (trainTextId != null) {
            // getting the blurb by id
            for (BlurbData blurb : blurbs) {
                if (blurb.getId() == trainTextId.intValue()) {
                    trainingText = blurb.getTranslation();
                    break;
                }
            }
        }
        return trainingText;
    }

    @SuppressWarnings("unused")
    private Map<Integer, String> getBlurbsMap(List<BlurbData> blurbs) {
        // When ids repeat, later blurbs overwrite earlier ones in the map.
        Map<Integer, String> blurbsMap = new HashMap<Integer, String>();
        for (BlurbData b : blurbs) {
            blurbsMap.put(b.getId(), b.getTranslation());
        }

        return blurbsMap;
    }

    @Override
    public DataLoadedResult<List<Integer>> loadActivitiesForModule(int unitId,
            int lessonId, int moduleId) {
        // Resolves the module through the active level, unit and lesson, loads its activity
        // templates, marks it loaded, and tags the result with the module id.
        Level level = courseware.getActiveLevel();
        Unit unit = level.getUnitById(unitId);
        Lesson lesson = unit.getLessonById(lessonId);
        com.ef.engage.domainlayer.model.Module module = lesson
                .getModuleById(moduleId);
        try {
            List<Integer> activities = loadActivities(module.getActivityIds());
            module.setIsLoaded();
            return DataLoadedResult.createResult(activities).setTag(moduleId);
        } catch (ServiceException e) {
            return new DataLoadedResult<List<Integer>>(false, e.getError());
        }
    }

    @Override
    public DataLoadedResult<List<Integer>> loadActivities(
            Map<String, Integer> params) {
        // The module path needs both lessonId and moduleId. If either one is missing, the whole
        // unit is loaded using only unitId; for example, {unitId=3, lessonId=8} loads unit 3.
        if (!params.containsKey("lessonId") || !params.containsKey("moduleId")) {
            int unitId = params.get("unitId");
            Log.d("Download Info", ">>> Loading Activities for Unit: " + unitId);
            return loadActivitiesForUnit(unitId);
        } else {
            int moduleId = params.get("moduleId");
            Log.d("LoadActivitiesForModule", "execute flow moduleId="
                    + moduleId);
            int lessonId = params.get("lessonId");
            int unitId = params.get("unitId");
            return loadActivitiesForModule(unitId, lessonId, moduleId);
        }
    }

    @Override
    public void initClassrooms(String[] countryIds) throws ServiceException {
        // Classrooms are loaded only when the user has no features map, or when hasMybooking is
        // true. The unit ids and the id of the active level are sent along with the country ids,
        // and the result replaces the courseware's classroom list.
        if (user.getFeaturesMap() == null || user.hasMybooking()) {
            int[] unitIds = getUnitIdsOfActiveLevel();
            int levelId = courseware.getActiveLevel().getLevelId();
            List<ClassroomData> classrooms = dataProvider.loadClassrooms(
                    countryIds, unitIds, levelId);
            courseware.setClassrooms(classroomDTO2ClassroomData(classrooms));
        }
    }

    @SuppressWarnings("javadoc")
    private int[] getUnitIdsOfActiveLevel() {
        // Unboxes the active level's unit ids into an int array in the same order; for example,
        // [4, 9] becomes {4, 9}.
        List<Integer> unitIdsList = courseware.getActiveLevel().getUnitIds();
        int[] unitIds = new int[unitIdsList.size()];
        for (int i = 0; i < unitIdsList.size(); i++) {
            unitIds[i] = unitIdsList.get(i);
        }
        return unitIds;
    }

    @Override
    public void syncClassrooms(String[] countryIds) throws ServiceException {
        // Uses the same gate and inputs as initClassrooms but calls the provider's sync method
        // instead of the load method.
        if (user.getFeaturesMap() == null || user.hasMybooking()) {
            int[] unitIds = getUnitIdsOfActiveLevel();
            int levelId = courseware.getActiveLevel().getLevelId();
            List<ClassroomData> classrooms = dataProvider.syncClassrooms(
                    countryIds, unitIds, levelId);
            courseware.setClassrooms(classroomDTO2ClassroomData(classrooms));
        }
    }

    /**
     * Convert ClassroomData list into Classroom list
     */
    private List<Classroom> classroomDTO2ClassroomData(
            List<ClassroomData> classrooms) {
        List<Classroom> results = new ArrayList<Classroom>();
        for (ClassroomData classroom : classrooms) {
            results.add(new Classroom(classroom));
        }
        return results;
    }

    @Override
    public DataLoadedResult<List<Integer>> loadActivitiesForUnit(int unitId) {
        // Downloads activities one lesson at a time. It collects the activity ids of all of a
        // lesson's modules, loads them in one call, and marks those modules loaded only after that
        // call returns. A failure stops the loop and returns the error, and modules of earlier
        // lessons stay marked loaded.
        Level level = courseware.getActiveCourse().getActiveLevel();

        Unit unit = level.getUnitById(unitId);

        try {
            List<Integer> activities = new ArrayList<Integer>();
            List<Lesson> lessons = unit.getLessons();
            for (Lesson lesson : lessons) {
                List<Integer> moduleAvs = new ArrayList<Integer>();
                List<com.ef.engage.domainlayer.model.Module> modules = lesson
                        .getModules();
                for (com.ef.engage.domainlayer.model.Module module : modules) {
                    moduleAvs.addAll(module.getActivityIds());
                }
                List<Integer> aids = loadActivities(moduleAvs); // download
                                                                // activities.
                activities.addAll(aids);

                // set the module download status to true
                for (com.ef.engage.domainlayer.model.Module module : modules) {
                    module.setIsLoaded();
                }
            }

            // The result lists the activity ids of all lessons in order and is tagged with the
            // unit id.
            return DataLoadedResult.createResult(activities).setTag(unitId);
        } catch (ServiceException e) {
            return new DataLoadedResult<List<Integer>>(false, e.getError());
        }
    }

    /***
     * Loads the activity templates of the given ids for the active level.
     * 
     * @throws ServiceException
     *             if the templates can't be loaded
     */
    private List<Integer> loadActivities(List<Integer> activityIds)
            throws ServiceException {

        // Templates are loaded for the active level id, and the ids passed in are returned exactly
        // as given.
        int levelId = courseware.getActiveLevelId();
        dataProvider.loadActivityTemplatesById(activityIds, levelId);
        return activityIds;
    }

    /***
     * comparing 1.0 vs 1.0.0, will isEqual 1.0.1 vs 1.0.0, return positive >
     * 0, higher 0.9 vs 1.0.0, return negative < 0, lower
     */
    private int compareVersion(String fromVersion, String toVersion) {
        // Compares the dot-separated numeric parts from left to right, treats missing parts of the
        // shorter version as zero, and returns the first nonzero comparison. For example, "1.0" vs
        // "1.0.0" gives 0, "1.0.1" vs "1.0.0" gives a positive value, and "0.9" vs "1.0.0" gives a
        // negative value. Non-numeric parts throw NumberFormatException.
        int result = 0;
        if (TextUtils.isEmpty(fromVersion) || TextUtils.isEmpty(toVersion)) {
            throw new IllegalArgumentException(
                    String.format(
                            "Versions to compare can't be empty, fromVersion=%s, toVersion=%s",
                            fromVersion, toVersion));
        }

        String[] fromVersions = fromVersion.split("\\.");
        String[] toVersions = toVersion.split("\\.");
        int versionLength = Math.max(fromVersions.length, toVersions.length);
        Integer fromVersionItem = null;
        Integer toVersionItem = null;
        for (int i = 0; i < versionLength; i++) {
            fromVersionItem = i >= fromVersions.length ? 0 : Integer
                    .parseInt(fromVersions[i]);
            toVersionItem = i >= toVersions.length ? 0 : Integer
                    .parseInt(toVersions[i]);
            result = fromVersionItem.compareTo(toVersionItem);
            if (result != 0) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean checkVersionCompatibility(String courseVersion) {
        // A missing course version or a missing maximum only logs an error and still counts as
        // compatible. The course is rejected only when both are present and the course version is
        // higher; for example, course "2.1" against maximum "2.0" returns false.
        boolean compatible = true;

        String maxCourseVersion = user.getMaxCourseVersion();
        boolean isCoursewareVersionMissing = TextUtils.isEmpty(courseVersion);
        boolean isMaxCoursewareVersionMissing = TextUtils
                .isEmpty(maxCourseVersion);
        if (isCoursewareVersionMissing && isMaxCoursewareVersionMissing) {
            Log.e(TAG,
                    "Both course version and max supported course version are missing, check courseware and configurations!!!");
        } else if (isCoursewareVersionMissing) {
            Log.e(TAG, "Course version is missing, check courseware!!!");
        } else if (isMaxCoursewareVersionMissing) {
            Log.e(TAG,
                    "Max supported course version is missing, check configurations!!!");
        } else {
            if (compareVersion(courseVersion, maxCourseVersion) > 0) {
                compatible = false;
            }
        }
        return compatible;
    }

    @Override
    public void updateUnit(UnitData ud) {
        // Null unit data leaves the level unchanged. Otherwise the unit is marked up to date when
        // CacheDataManager already holds its id as a string key, is always unlocked, is added to
        // the active level, and then gets its lessons and modules. A ServiceException there is
        // printed, and the unit stays on the level without them.
        Level activeLevel = courseware.getActiveLevel();
        if (ud != null) {
            Unit unit = new Unit();
            unit.cloneFrom(ud);
            boolean isUnitExists = CacheDataManager.getInstance()
                    .isContainsKey(String.valueOf(unit.getUnitId()));
            if (isUnitExists) {
                unit.setUpToDate(true);
            }
            unit.setUnlocked(true);
            activeLevel.initUnit(unit);
            try {
                List<Integer> lessonIds = initLessonsForUnit(unit);
                Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
                map.put(unit.getUnitId(), lessonIds);
                doInitModules(activeLevel, map);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }
}
