/*
 * Wraps a user's context data together with the courses they can enroll in, their language and
 * their preferences. Most getters and setters delegate straight to UserContextData, so
 * setUserContextData must run before them; only getContentVersion and getMaxCourseVersion check it
 * for null. setEnrollableCourses copies the course list and picks the current course, which the
 * level lookups then read. The init flag is kept apart from all of this and changes only through
 * setUserInitialized.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UserContextData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class User {
    private UserContextData userContextData;
    private List<EnrollableCourse> enrollableCourses = new ArrayList<EnrollableCourse>();
    private EnrollableCourse currentEnrollableCourse;
    private Language language;
    /**
     * Starts as an empty Preferences object, so getPreferences returns non-null unless
     * setPreferences is given null.
     */
    private Preferences preferences = new Preferences();

    boolean init = false;

    public void setUserInitialized(boolean value) {
        init = value;
    }

    public boolean isUserInitialized() {
        return init;
    }


    public void setUserContextData(UserContextData userContextData) {
        this.userContextData = userContextData;
    }

    public void setLanguage(CultureCodeData cultureCodeData) {
        // Builds a new Language from the culture code on each call, replacing the previous one.
        this.language = new Language(cultureCodeData);
    }

    public void setEnrollableCourses(List<EnrollableCourse> enrollableCourses) {
        // Clears and refills the same list object, so a list obtained earlier from
        // getEnrollableCourses sees the new contents.
        if (this.enrollableCourses.size() > 0) {
            this.enrollableCourses.clear();
        }
        if (enrollableCourses != null) {
            this.enrollableCourses.addAll(enrollableCourses);

            // The last enrolled course in list order wins: with A enrolled, B not and C enrolled,
            // the current course becomes C. If none is enrolled, or null is passed, the previous
            // current course is kept.
            for (EnrollableCourse enrollableCourse : enrollableCourses) {
                if (enrollableCourse.isEnrolled()) {
                    this.currentEnrollableCourse = enrollableCourse;
                }
            }
        }
    }

    public EnrollableCourse getCurrentEnrolledCourse() {
        return currentEnrollableCourse;
    }



    public List<EnrollableCourse> getEnrollableCourses() {
        return enrollableCourses;
    }

    public long getMemberId() {
        // Throws NullPointerException if setUserContextData has not been called; the same holds
        // for the other delegating members below.
        return userContextData.getMemberId();
    }

    public String getUserName() {
        return userContextData.getUserName();
    }

    public void setUserName(String userName) {
        this.userContextData.setUserName(userName);
    }

    public String getPartnerCode() {
        return userContextData.getPartnerCode();
    }

    public String getMemberTypeCode() {
        return userContextData.getMemberTypeCode();
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.userContextData.setMemberTypeCode(memberTypeCode);
    }

    public String getEmail() {
        return userContextData.getEmail();
    }

    public void setEmail(String email) {
        this.userContextData.setEmail(email);
    }

    public String getFirstName() {
        return userContextData.getFirstName();
    }

    public void setFirstName(String firstName) {
        this.userContextData.setFirstName(firstName);
    }

    public String getLastName() {
        return userContextData.getLastName();
    }

    /**
     * This writes through setLastName, so the last name changes and the first name stays as it
     * was.
     */
    public void setLastName(String lastName) {
        this.userContextData.setLastName(lastName);
    }

    public String getDivisionCode() {
        return userContextData.getDivisionCode();
    }

    public String getGender() {
        return userContextData.getGender();
    }

    public void setGender(String gender) {
        this.userContextData.setGender(gender);
    }

    public Preferences getPreferences() {
        return preferences;
    }


    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }


    public Language getCurrentLanguage() {
        return this.language;
    }


    public SettingData getSettings() {
        return this.userContextData.getSettingData();
    }

    public String getContentVersion() {
        // Falls back to an empty string when no context data has been set.
        return userContextData != null ? userContextData.getSiteVersion() : "";
    }

    public String getMaxCourseVersion() {
        String result = null;
        // Returns null unless a current course, context data and its settings are all present; the
        // lookup is keyed by the current course ID.
        if (currentEnrollableCourse != null && userContextData != null && userContextData.getSettingData() != null) {
            result = userContextData.getSettingData().getMaxCourseVersion(
                currentEnrollableCourse.getCourseId());
        }
        return result;
    }

    public EnrollableLevel getEnrollableLevelById(int levelId) {
        if (getCurrentEnrolledCourse() != null) {
            // Linear scan of the current course's levels; the first level with a matching ID wins,
            // and null means no current course or no match.
            for (EnrollableLevel enrollableLevel : getCurrentEnrolledCourse().getEnrollableLevels()) {
                if (enrollableLevel.getLevelId() == levelId) {
                    return enrollableLevel;
                }
            }
        }
        return null;
    }

    public EnrollableLevel getCurrentEnrolledLevel() {
        return getCurrentEnrolledCourse() != null ? getCurrentEnrolledCourse().getCurrentEnrollableLevel() : null;
    }

    public String getCountryCode() {
        return userContextData.getCountryCode();
    }

    public Map getFeaturesMap(){
        return userContextData.getFeaturesMap();
    }

    public boolean hasMybooking(){
        Map map = getFeaturesMap();
        if(map != null && !map.isEmpty()){
            // The cast throws ClassCastException if the value under myBooking is not a Boolean; a
            // missing key gives null, which reads as false.
            Boolean hasMB = (Boolean) map.get("myBooking");
            return Boolean.TRUE.equals(hasMB);
        }else{
            return false;
        }

    }
}
