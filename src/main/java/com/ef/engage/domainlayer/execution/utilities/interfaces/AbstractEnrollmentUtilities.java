/*
 * Declares enrollment operations: loading EnrollmentData and syncing it, where both sync variants
 * declare ServiceException and one is scoped to a course with a flag to override sync status. It
 * also covers persisting a course, level and syllabus choice and turning enrollment data into
 * EnrollableCourse and EnrollableLevel models. Finally it exposes a level-id-to-name map and sets
 * up active unit and level state.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;

import java.util.List;
import java.util.Map;

import unnamed.ServiceException;

public interface AbstractEnrollmentUtilities {
    List<EnrollableCourse> getEnrollableCourses();
    List<EnrollableCourse> getEnrollableCourses(List<EnrollmentData> enrollmentData);
    void setEnrollableCourses(List<EnrollableCourse> courses);
    void persistEnrollment(int courseId, int levelId, int syllabusId);
    List<EnrollmentData> loadEnrollments();
    List<EnrollmentData> syncEnrollments(int courseId, boolean overrideSyncStatus) throws ServiceException;
    List<EnrollmentData> syncEnrollments() throws ServiceException;
    void computeEnrollment();
    List<EnrollableLevel> fromEnrollmentData(EnrollmentData enrollmentData);
    Map<Integer, String> getLevelNameBlurbData();
    boolean setActiveUnit();
    void initLevelUnitState(int levelId);
}
