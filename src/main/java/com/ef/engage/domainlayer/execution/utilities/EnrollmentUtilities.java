/*
 * Turns enrollment data from the data layer into enrollable courses and levels, and keeps unit
 * states and the persisted enrolled unit in step with the learner's progress. The injected
 * courseware and user hold the shared state. initLevelUnitState reads the active course and unit
 * to unlock units and mark them up to date. computeEnrollment compares the active level with the
 * user's enrolled level and moves the enrollment forward. setActiveUnit copies the enrolled unit
 * back into courseware. getEnrollableCourses fills levelNameBlurbData as a side effect, so
 * getLevelNameBlurbData has entries only after courses have been built.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class EnrollmentUtilities extends BaseProvider implements AbstractEnrollmentUtilities {

	@Inject protected Courseware courseware;
	@Inject protected User user;
	
	
	/** Maps level ids to their blurbs, collected from the loaded enrollment data. */
	protected Map<Integer,String> levelNameBlurbData = new HashMap<Integer, String>();
	
	public EnrollmentUtilities() {
		// Injects through the domain graph itself, so an instance made with a plain new still
		// receives courseware, user and the inherited provider fields.
		DomainProvider.getDomainGraph().inject(this);
	}
	
	
	@Override
	public  Map<Integer,String> getLevelNameBlurbData() {
		return levelNameBlurbData;
	}
	
	@Override
	public synchronized List<EnrollmentData> loadEnrollments() {
		return dataProvider.loadEnrollments();
	}
	
	@Override
	public synchronized void persistEnrollment(int courseId, int levelId, int unitId) {
		dataProvider.persistEnrollment(courseId, levelId, unitId);
	}

	@Override
	public synchronized List<EnrollmentData> syncEnrollments(int courseId, boolean available) 
	throws ServiceException {
		return dataProvider.syncEnrollment(courseId,available);
	}
	
	@Override
	public synchronized List<EnrollmentData> syncEnrollments() throws ServiceException {
		return dataProvider.syncEnrollments();
	}

	/**
	 * Each key must be a decimal integer string, e.g. "12" becomes 12; any other key makes
	 * Integer.valueOf throw NumberFormatException. The LinkedHashMap keeps the input's iteration
	 * order.
	 */
	public static Map<Integer,String> translateBlurbMapFormat(Map<String,String> blurbInfo) {
		Map<Integer,String> newMap = new LinkedHashMap<Integer, String>();
		for ( String key : blurbInfo.keySet() ) {
			String val = blurbInfo.get(key);
			newMap.put(Integer.valueOf(key), val);
		}
		return newMap;
	}
	
	@Override
	public List<EnrollableLevel> fromEnrollmentData(EnrollmentData enrollment) {
		ArrayList<EnrollableLevel> enrollmentLevelList = new ArrayList<EnrollableLevel>();
		for (EnrollmentLevelItem item : enrollment.getEnrollmentLevelItemList()) {
			EnrollableLevel eLevel = new EnrollableLevel(
					item.isCurrent(),
					item.getOrderId(),
					item.getLevelId(), 
					item.getLevelDisplayName(),
					item.getImagePath(),
					item.getUnitId(),
					item.getState());
			enrollmentLevelList.add(eLevel);
		}
		return enrollmentLevelList;
	}

	@Override
	public List<EnrollableCourse> getEnrollableCourses() {
		List<EnrollmentData> enrollmentDataList = dataProvider.loadEnrollments();
		return getEnrollableCourses(enrollmentDataList);
	}
	
	@Override
	public List<EnrollableCourse> getEnrollableCourses(List<EnrollmentData> enrollmentDataList) {
		List<EnrollableCourse> courses = new ArrayList<EnrollableCourse>();
		for (EnrollmentData enrollment : enrollmentDataList) {
			EnrollableCourse course = new EnrollableCourse(
					enrollment.getCourseId(),
					fromEnrollmentData(enrollment),
					enrollment.isEnrolled(),
					enrollment.getCourseTypeCode(),
					enrollment.getCourseName());
			// Blurbs from every course are merged into one map, so a later course overwrites an
			// earlier one's entry for the same level id; entries are never removed.
			levelNameBlurbData.putAll(translateBlurbMapFormat(enrollment.getBlurbInfoMap()));
			
			
			courses.add(course);
		}
		return courses;
	}
	
	
	@Override
	public void initLevelUnitState(int levelId) {
		boolean isPassed = true;
		boolean hasEnrolled = true;
		Level level = courseware.getActiveCourse().getLevelById(levelId);
		int activeUnitId = courseware.getActiveUnitId();
		for (Unit unit : level.getUnits()) {
			final int currentUnitId = unit.getUnitId();
			unit.setUnlocked(hasEnrolled);
			if (currentUnitId == activeUnitId) {
				if (isPassed && CacheDataManager.getInstance().isContainsKey(String.valueOf(currentUnitId))) {
					unit.setUpToDate(true);
				} else {
					unit.setUpToDate(false);
				}
				isPassed = false;
				hasEnrolled = false;
			} else {
				unit.setUpToDate(isPassed);
			}
			
		}
	}
	
	private Unit getLastPassedUnit(Level currentLevel) {
		Unit lastPassedUnit = null;
		for (Unit unit : currentLevel.getUnits()) {
			if (unit.getPassed()) {
				lastPassedUnit = unit;
			}
		}
		return lastPassedUnit;
	}
	
	@Override
	public void computeEnrollment() {
		Level currentLevel = courseware.getActiveLevel();
		Unit lastPassedUnit = null;
		int lastPassedUnitIndex = -1;
		int nextEnrollableUnitIndex = 0;
		
		// Assumes the user has a current enrolled level; only setActiveUnit checks it for null.
		int persistedEnrollmentUnitId = user.getCurrentEnrolledLevel().getUnitId();
		
		lastPassedUnit = getLastPassedUnit(currentLevel);
		if (lastPassedUnit != null) {
			lastPassedUnitIndex = currentLevel.getUnitIds().indexOf(lastPassedUnit.getUnitId());
		}
		
		if (lastPassedUnitIndex < currentLevel.getUnits().size() - 1) {
			nextEnrollableUnitIndex = lastPassedUnitIndex + 1; 
		} else {
			nextEnrollableUnitIndex = lastPassedUnitIndex;
		}
		
		if (nextEnrollableUnitIndex > currentLevel.getUnitIds().indexOf(persistedEnrollmentUnitId)) {
			int nextUnitId = currentLevel.getUnitIds().get(nextEnrollableUnitIndex);
			user.getCurrentEnrolledCourse().setEnrollableUnitById(nextUnitId);
			persistEnrollment(user.getCurrentEnrolledCourse().getCourseId(), currentLevel.getLevelId(), nextUnitId);
		}
		
	}
	
	@Override
	public boolean setActiveUnit() {
		boolean isSuccessful = true;
		if (user.getCurrentEnrolledLevel() == null) {
			isSuccessful = false;
		} else {
			int unitId = user.getCurrentEnrolledLevel().getUnitId();
			courseware.setActiveUnitId(unitId);
		}
		return isSuccessful;
	}
	
	@Override
	public void setEnrollableCourses(List<EnrollableCourse> enrollableCourses) {
		user.setEnrollableCourses(enrollableCourses);
	}
}
