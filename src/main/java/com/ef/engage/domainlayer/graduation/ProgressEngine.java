package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory graduation state; resetProgress must fill the caches before any pass query, otherwise
 * they are empty.
 */
public class ProgressEngine implements AbstractProgress {
    private List<Integer> nonPassedUnits = new ArrayList<>();
    private Map<Integer, Integer> nonPassedLessonsPerNonPassedUnit = new HashMap<>();
    private Map<Integer, List<Integer>> nonPassedModulesPerNonPassedLesson = new HashMap<>();
    private Map<Integer, Integer> passedModules = new HashMap<>();

    @Override
    public ModuleScoreUpdateStatus onPassModule(Integer moduleId, Integer lessonId, Integer score, boolean updateOnEqualScore) {
        ModuleScoreUpdateStatus status = ModuleScoreUpdateStatus.NOT_UPDATE;

        // Register this as a passed module
        if (passedModules.containsKey(moduleId)) {
            // Score 80 against a stored 70 updates to 80; an equal score only reports UPDATE when
            // updateOnEqualScore is set, and the stored value is unchanged.
            if(score > passedModules.get(moduleId)) {
                status = ModuleScoreUpdateStatus.UPDATE;
                passedModules.put(moduleId, score);
            } else if(updateOnEqualScore && score == passedModules.get(moduleId)) {
                status = ModuleScoreUpdateStatus.UPDATE;
            }

        } else {
            status = ModuleScoreUpdateStatus.CREATE;
            // Remove the module from the list of non passed modules
            nonPassedModulesPerNonPassedLesson.get(lessonId).remove(moduleId);
            passedModules.put(moduleId, score);
        }

        return status;
    }

    @Override
    public boolean shouldPassLesson(Integer lessonId) {
        boolean pass = false;
        // Check if this lesson is among the non passed lessons
        if(nonPassedModulesPerNonPassedLesson.containsKey(lessonId)) {
            // Check if this lesson has no unpassed modules left
            if(nonPassedModulesPerNonPassedLesson.get(lessonId).size() == 0) {
                //Remove this lesson  from the lesson cache
                nonPassedModulesPerNonPassedLesson.remove(lessonId);
                //Remove this lesson from the nonpassedlessons per non passed unit cache
                if(nonPassedLessonsPerNonPassedUnit.containsKey(lessonId)) {
                    nonPassedLessonsPerNonPassedUnit.remove(lessonId);
                }
                pass = true;
            }
        }
        return pass;
    }

    @Override
    public boolean shouldPassUnit(Integer unitId) {
        boolean pass = false;
        // Check to see if this unit is an among the unpassed units
        if(nonPassedUnits.contains(unitId)) {
            // Check if there are no non passed lessons  under this unit
            // If no non passed lesson belongs to this unit, then the unit should pass
            if(!nonPassedLessonsPerNonPassedUnit.containsValue(unitId)) {
                // Remove this unit from the unit cache
                nonPassedUnits.remove(unitId);
                pass = true;
            }
        }
        return pass;
    }

    @Override
    public boolean shouldPassLevel(Integer levelId) {
        boolean pass = false;
        if(nonPassedUnits.size() == 0) {
            pass = true;
        }
        return pass;
    }

    /**
     * The caches take copies of the arguments, so later changes to the caller's collections are
     * not seen; the inner module lists are shared, though.
     */
    @Override
    public void resetProgress(List<Integer> nonPassedUnits, Map<Integer, Integer> nonPassedLessonsPerNonPassedUnit, Map<Integer, List<Integer>> nonPassedModulesPerNonPassedLesson, Map<Integer, Integer> passedModules) {
        // Set the initial cache entries.
        this.nonPassedUnits.clear();
        this.nonPassedUnits.addAll(nonPassedUnits);

        this.nonPassedModulesPerNonPassedLesson.clear();
        this.nonPassedModulesPerNonPassedLesson.putAll(nonPassedModulesPerNonPassedLesson);

        this.passedModules.clear();
        this.passedModules.putAll(passedModules);

        this.nonPassedLessonsPerNonPassedUnit.clear();
        this.nonPassedLessonsPerNonPassedUnit.putAll(nonPassedLessonsPerNonPassedUnit);
    }
}
