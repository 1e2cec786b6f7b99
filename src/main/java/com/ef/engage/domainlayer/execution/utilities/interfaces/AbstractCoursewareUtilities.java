/*
 * Declares the courseware contract. Loaders for activity ids (by a level-to-unit map, by unit, or
 * by level, unit and module) and for a level by id return DataLoadedResult wrappers. The classroom
 * calls take the current classroom id array and declare ServiceException. It also covers updating
 * a unit from UnitData and checking a full version name.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;

import java.util.List;
import java.util.Map;

import unnamed.ServiceException;

public interface AbstractCoursewareUtilities {
    void updateUnit(UnitData unitData);
    boolean checkVersionCompatibility(String fullVersionName);
    DataLoadedResult<List<Integer>> loadActivities(Map<String, Integer> levelUnitMap);
    DataLoadedResult<List<Integer>> loadActivitiesForUnit(int unitId);
    DataLoadedResult<List<Integer>> loadActivitiesForModule(int levelId, int unitId, int moduleId);
    void initClassrooms(String[] currentClassroomIds) throws ServiceException;
    void syncClassrooms(String[] currentClassroomIds) throws ServiceException;
    DataLoadedResult<Void> loadLevelbyId(int levelId);
}
