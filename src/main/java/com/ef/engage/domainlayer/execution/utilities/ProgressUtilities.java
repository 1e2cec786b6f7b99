/*
 * Passes progress calls through to the data provider and rebuilds the pass state of the active
 * level from a ProgressBundle. initDomainProviderModel runs localComputeProgress, which adds
 * locally completed lessons, units and the level to the bundle. It then runs
 * setDomainLevelProgress, which writes the bundle onto the Level, Unit, Lesson and Module objects.
 * Finally it runs initProgress, which derives the non-passed units, lessons and modules and hands
 * them to the progress engine's resetProgress. Every private helper reads
 * courseware.getActiveLevel(), so the active level must not change during one
 * initDomainProviderModel call. The synchronized data-provider calls share this object's lock.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;

import com.ef.core.datalayer.repository.ProgressFilter;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ServiceException;

public class ProgressUtilities extends BaseProvider implements AbstractProgressUtilities {

	@Inject
	protected User user;
	@Inject
	protected Courseware courseware;
	@Inject
	protected AbstractProgress progressEngine;

	public ProgressUtilities() {
		// Injecting here lets a plain new ProgressUtilities() get its fields and the inherited
		// dataProvider without going through the adapter.
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public synchronized ProgressResponseData loadProgress(ProgressFilter progressFilter) {
		return dataProvider.loadProgress(progressFilter);
	}


	@Override
	public synchronized void persistProgresses(List<ProgressRequestData> progressRequestDataList) {
		dataProvider.persistProgresses(progressRequestDataList);
	}
	
	@Override
	public synchronized ProgressResponseData syncProgress(ProgressFilter progressFilter, long lastActivityTimestamp) throws ServiceException{
		ProgressResponseData progressResponseData = dataProvider.syncProgress(progressFilter, lastActivityTimestamp);
		// The sync time is stored only after syncProgress returns. If that call throws
		// ServiceException, "sync_progress_time" keeps its old value.
		dataProvider.saveSP("sync_progress_time", String.valueOf(System.currentTimeMillis()));
		return progressResponseData;
	}

	@Override
	public synchronized void submitProgress() throws ServiceException {
		dataProvider.submitProgress();

        // reset the unit pass flag after submitting
        String unitPass = dataProvider.getSP("unit_pass");
        // TextUtils.isEmpty covers both null and "". The flag is reset only when the stored text
        // is exactly "true", which is what String.valueOf(true) gives.
        if (!TextUtils.isEmpty(unitPass) && unitPass.equals(String.valueOf(true))) {
            dataProvider.saveSP("unit_pass", String.valueOf(false));
        }
	}
	
	@Override
	public void addWritingRecord(int moduleId, List<String> urls) {
		dataProvider.addWritingRecord(moduleId, urls);
	}


    @Override
    public DataLoadedResult<List<WritingRecord>> loadWritingStatus(List<Integer> moduleIds) {
        // The result starts out successful. On ServiceException the data stays unset and only the
        // error info from the exception is copied in.
        DataLoadedResult<List<WritingRecord>> result = new DataLoadedResult<>(true);
        try {
            List<WritingRecord> writingRecords = dataProvider.loadWritingStatus(moduleIds);
            result.setSuccessful(true);
            result.setData(writingRecords);
        } catch (ServiceException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(e.getError());
        }
        return result;
    }

	@Override
	public List<WritingRecord> getWritingRecords(List<Integer> moduleIds) {
		return dataProvider.getWritingRecords(moduleIds);
	}


    /**
     * Overwrites every pass flag and state in the active level from the bundle, so anything
     * missing from the bundle is reset. Units become not passed, lessons get state 0, and modules
     * become not passed with score 0. For example, moduleIdScores {7→80} makes module 7 passed
     * with score 80 and sets every other module's score to 0.
     */
    private void setDomainLevelProgress(ProgressBundle progress) {
        Level level = courseware.getActiveLevel();

        List<Integer> levelIds = progress.getLevelIds();
        List<Integer> unitIds = progress.getUnitIds();
        Map<Integer, Integer> lessonIds = progress.getLessonIds();
        Map<Integer, Integer> moduleIdScores = progress.getModuleIdScores();


        if (levelIds.contains(level.getLevelId()))
            level.setPassed(true);
        else
            level.setPassed(false);

        for (Unit unit : level.getUnits()) {
            if (unitIds.contains(unit.getUnitId()))
                unit.setPassed(true);
            else
                unit.setPassed(false);

            for (Lesson lesson : unit.getLessons()) {
                // The lesson state is copied straight from the bundle's map value, so a lesson
                // added by localComputeProgress gets state 5.
                if (lessonIds.containsKey(lesson.getLessonId()))
                    lesson.setState(lessonIds.get(lesson.getLessonId()));
                else
                    lesson.setState(0);



                for (Module module : lesson.getModules()) {
                    int moduleId = module.getModuleId();
                    if (moduleIdScores.containsKey(moduleId)) {
                        module.setPassed(true);
                        module.setScore(moduleIdScores.get(moduleId));
                    } else {
                        module.setPassed(false);
                        module.setScore(0);
                    }
                }
            }
        }
    }

    /**
     * Searches the active level's units in order and uses the first unit that lists the id. States
     * 4, 5 and 6 count as passed. An id found in no unit gives false.
     */
    private boolean isLessonPassed(int lessonIds) {
        for (Unit unit : courseware.getActiveLevel().getUnits()) {
            if (unit.getLessonIds().contains(lessonIds)) {
                int lessonState = unit.getLessonById(lessonIds).getState();
                return lessonState == 4 || lessonState == 5
                        || lessonState == 6;
            }
        }
        return false;
    }

    /**
     * Keeps only those ids whose lesson in the active model has a passed state. The list follows
     * the set's iteration order.
     */
    private List<Integer> filterPassedLessonIds(Set<Integer> passedLessonIdsSet) {
        List<Integer> passedLessonIds = new ArrayList<>();
        for (int lessonIds : passedLessonIdsSet) {
            if (isLessonPassed(lessonIds)) {
                passedLessonIds.add(lessonIds);
            }
        }
        return passedLessonIds;
    }


    /**
     * Changes the bundle's collections in place. A lesson counts as done when each of its modules
     * has any entry in moduleIdScores, and a lesson with no modules counts as done. A done lesson
     * not yet in lessonIds is added with state 5, while an existing state is kept. A unit passes
     * when all its lessons are done, and the level passes when all its units pass. Example:
     * lessons A (modules 1, 2) and B (module 3) with scores for 1 and 2 only: A is added with
     * state 5, and neither the unit nor the level is added.
     */
    private void localComputeProgress(ProgressBundle progress) {
        Level level = courseware.getActiveLevel();

        List<Integer> levelIds = progress.getLevelIds();
        List<Integer> unitIds = progress.getUnitIds();
        Map<Integer, Integer> lessonIds = progress.getLessonIds();
        Map<Integer, Integer> moduleIdScores = progress.getModuleIdScores();

        int levelId = level.getLevelId();
        boolean isLevelPassed = true;

        for (Unit unit : level.getUnits()) {
            int unitId = unit.getUnitId();
            boolean isUnitPassed = true;

            for (Lesson lesson : unit.getLessons()) {
                int lessonId = lesson.getLessonId();
                boolean isLessonPassed = true;

                for (Module module : lesson.getModules()) {
                    if (!moduleIdScores.containsKey(module.getModuleId())) {
                        isLessonPassed = false;
                        break;
                    }
                }

                if (isLessonPassed) {
                    if (!lessonIds.containsKey(lessonId))
                        lessonIds.put(lessonId, 5);
                } else {
                    isUnitPassed = false;
                }
            }

            if (isUnitPassed) {
                if (!unitIds.contains(unitId))
                    unitIds.add(unitId);
            } else {
                isLevelPassed = false;
            }
        }

        if (isLevelPassed && !levelIds.contains(levelId))
            levelIds.add(levelId);
    }


    @Override
    public List<Integer> retrieveLocalPassedLessons(int levelId) {
        return dataProvider.retrieveLocalPassedLessons(levelId);
    }


    @Override
    public void deleteLocalPassedLessons(int levelId) {
        dataProvider.deleteLocalPassedLessons(levelId);
    }



    @Override
    public void initDomainProviderModel(ProgressBundle progress) {
        // The assert is checked only when assertions are enabled. Without that, a null bundle
        // fails with NullPointerException inside localComputeProgress.
        assert progress != null;

        // computeProgress will change ProgressBundle
        localComputeProgress(progress);
        // This must follow localComputeProgress so that lessons completed locally reach the model
        // with state 5, and their units and level reach it as passed.
        setDomainLevelProgress(progress);

        // The key set holds lessons in any state. filterPassedLessonIds reads the states that
        // setDomainLevelProgress has just written and keeps only states 4 to 6.
        Set<Integer> passedLessonIdsSet = progress.getLessonIds().keySet();

        List<Integer> passedLessonIds = filterPassedLessonIds(passedLessonIdsSet);
        initProgress(progress.getUnitIds(), passedLessonIds, progress.getModuleIdScores());
    }


    /**
     * Copies the level's unit ids and removes each passed id. For example, units [10, 11, 12] with
     * passed [11] give [10, 12]. Passed ids that are not in the level have no effect.
     */
    private List<Integer> getNonPassedUnitIds(List<Integer> passedUnitIds) {

        Level level = courseware.getActiveLevel();
        Iterator<Integer> unitIdIterator = passedUnitIds.listIterator();

        List<Integer> nonPassedUnitIds = new ArrayList<Integer>();

        // add units, remove all passed units
        nonPassedUnitIds.addAll(level.getUnitIds());
        while (unitIdIterator.hasNext()) {
            // next() returns an Integer, so List.remove(Object) runs and removes the value, not
            // the element at that index.
            nonPassedUnitIds.remove(unitIdIterator.next());
        }

        return nonPassedUnitIds;
    }


    /**
     * Only lessons of non-passed units are gathered, so lessons of passed units never appear,
     * whatever their own state.
     */
    private List<Integer> getNonPassedLessonIds(List<Integer> passedLessonIds, List<Integer> nonPassedUnitIds) {

        Level level = courseware.getActiveLevel();
        Iterator<Integer> LessonIdIterator = passedLessonIds.iterator();

        List<Integer> nonPassedLessonIds = new ArrayList<Integer>();

        // add non passed units lessons , remove all passed lessons
        for (int unitId : nonPassedUnitIds) {
            List<Integer> unitLessonIds = level.getUnitById(unitId).getLessonIds();
            nonPassedLessonIds.addAll(unitLessonIds);
        }

        while (LessonIdIterator.hasNext()) {
            // Removes one occurrence of each passed lesson id by value, as in getNonPassedUnitIds.
            nonPassedLessonIds.remove(LessonIdIterator.next());
        }

        return nonPassedLessonIds;
    }


    /**
     * Returns the last unit in level order whose passed flag is set, or null when no unit has
     * passed.
     */
    private Unit getLastPassedUnit(Level level) {

        Unit restartUnit = null;
        for (Unit unit : level.getUnits()) {
            if (unit.getPassed()) {
                restartUnit = unit;
            }
        }

        return restartUnit;
    }


    /**
     * Maps each remaining non-passed lesson id to the id of its unit. A HashMap keeps no ordering.
     */
    private Map<Integer, Integer> getNonPassedLessonsPerUnit(List<Integer> nonPassedUnitIds, List<Integer> nonPassedLessonIds) {

        Level level = courseware.getActiveLevel();
        Map<Integer, Integer> restartLessonIds = new HashMap<Integer, Integer>();

        for (int unitId : nonPassedUnitIds) {
            Unit unit = level.getUnitById(unitId);
            // all lesson ids of non pass unit
            List<Lesson> lesssons = unit.getLessons();
            for (Lesson lesson : lesssons) {
                if (nonPassedLessonIds.contains(lesson.getLessonId())) {
                    restartLessonIds.put(lesson.getLessonId(), unitId);
                }
            }
        }
        return restartLessonIds;
    }


    /**
     * Accepts only states 5 and 6, which is narrower than isLessonPassed, which also accepts 4.
     */
    private boolean isLessonPassedOnMobile(Lesson lesson) {
        int state = lesson.getState();
        return ( state == 5 || state == 6 );
    }


    /**
     * For each lesson of the active level not in state 5 or 6, lists its module ids after removing
     * any id that is a key of the given map. initProgress passes the module-score map, so each
     * lesson ends up mapped to its unscored modules. For example, a lesson with modules [31, 32]
     * and scores {31→90} maps to [32].
     */
    private Map<Integer, List<Integer>> getNonPassedModulesPerLesson(Map<Integer, Integer> nonPasssedLessonIds) {
        Level level = courseware.getActiveLevel();
        Map<Integer, List<Integer>> nonPassedModuleIds = new HashMap<Integer, List<Integer>>();
        List<Unit> units = level.getUnits();

        for (Unit unit : units) {
            List<Lesson> lessons = unit.getLessons();
            for (Lesson lesson : lessons) {
                if( isLessonPassedOnMobile(lesson) )
                    continue;

                List<Integer> modules = new ArrayList<Integer>();
                modules.addAll(lesson.getModuleIds());

                // remove all passed module ids
                for (int nonPassedLessonId : nonPasssedLessonIds.keySet()) {
                    if (modules.contains(nonPassedLessonId)) {
                        // Integer.valueOf makes remove take the Object overload, so the module id
                        // is removed instead of the element at that position.
                        modules.remove(Integer.valueOf(nonPassedLessonId));
                    }
                }

                nonPassedModuleIds.put(lesson.getLessonId(), modules);
            }
        }
        return nonPassedModuleIds;
    }


    /**
     * Unit ids come first, because the lesson step only gathers lessons of non-passed units, and
     * the lesson-to-unit map needs both results. The module lists depend only on the scores and on
     * the lesson states already in the model.
     */
    private void initProgress(List<Integer> passedUnitIds, List<Integer> passedLessonIds, Map<Integer, Integer> moduleScoreMap) {

        List<Integer> nonPassedUnitIds = getNonPassedUnitIds(passedUnitIds);
        List<Integer> nonPassedLessonIds = getNonPassedLessonIds(passedLessonIds, nonPassedUnitIds);
        Map<Integer, Integer> restartUnitMap = getNonPassedLessonsPerUnit(nonPassedUnitIds, nonPassedLessonIds);
        Map<Integer, List<Integer>> nonPassedModuleIds = getNonPassedModulesPerLesson(moduleScoreMap);

        progressEngine.resetProgress(nonPassedUnitIds, restartUnitMap, nonPassedModuleIds, moduleScoreMap);
    }

}
