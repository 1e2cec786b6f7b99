/*
 * Holds one user's profile fields, course ids, a raw features JSON string and the SettingData.
 * They are built once by the constructor and later partly changed through setters for the name,
 * e-mail, member type, gender and course ids. The features text is parsed only when getFeaturesMap
 * is called, so storing it costs nothing until it is read.
 */
package com.ef.core.datalayer.repository.data;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * The logged-in user's profile, settings and enrolled course ids, as stored locally or last
 * received with the study context.
 */
public class UserContextData {
    /**
     * Set only by the constructor; it has no setter.
     */
    private long memberId;
    private String userName;
    private String memberTypeCode;
    /**
     * partnerCode, divisionCode, countryCode and siteVersion have getters but no setters. Like
     * memberId, they change only by building a new object.
     */
    private String partnerCode;
    private String divisionCode;
    private String email;
    private String firstName;
    private String lastName;
    private String countryCode;
    private String gender;
    private String siteVersion;
    /**
     * The reference passed in is kept, not copied.
     */
    private List<Integer> enrollableCourseIds;
    /**
     * The features object of the study context, kept as JSON text.
     */
    private String features;
    private SettingData settingData;
    private String cultureCode;

    /**
     * The user name is not among the arguments; it is set through setUserName.
     */
    public UserContextData(long memberId, String memberTypeCode, String partnerCode, String divisionCode, String email, String firstName, String lastName, String countryCode, String gender, String siteVersion, List<Integer> enrollableCourseIds, String features, SettingData settingData, String cultureCode) {
        this.memberId = memberId;
        this.memberTypeCode = memberTypeCode;
        this.partnerCode = partnerCode;
        this.divisionCode = divisionCode;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.gender = gender;
        this.siteVersion = siteVersion;
        this.enrollableCourseIds = enrollableCourseIds;
        this.features = features;
        this.settingData = settingData;
        this.cultureCode = cultureCode;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    /**
     * Replaces the whole list reference; it does not merge with the old ids.
     */
    public void setEnrollableCourseIds(List<Integer> enrollableCourseIds) {
        this.enrollableCourseIds = enrollableCourseIds;
    }

    public SettingData getSettingData() {
        return settingData;
    }

    /**
     * Parses the features JSON on each call, e.g. {"myBooking":true} gives a map with a Boolean
     * under "myBooking". Null features give null.
     */
    public Map getFeaturesMap() {
        // A new Gson is made on each call. The raw Map uses Gson's default types: numbers come
        // back as Double, nested objects as maps and arrays as lists. Text that is not valid JSON
        // makes fromJson throw.
        return new Gson().fromJson(features, Map.class);
    }
}
