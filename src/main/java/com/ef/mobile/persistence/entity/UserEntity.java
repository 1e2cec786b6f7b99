/*
 * Plain data holder for one USER_ENTITY row, written and read by UserEntityDao. id is the
 * generated key, loggedIn is the CURRENT flag and memberId is a non-null long. Every other field
 * is a nullable String. Several values have two accessors: memberId is also getUserId, userName is
 * also getUsername, and cultureCode is also getLanguage and setLanguage. The settings text is read
 * through getSettingsJson but written through setSettings, so a search for one name misses the
 * other.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table USER_ENTITY: the signed-in member, its session and its profile.
 * The row marked current (column CURRENT) is the logged-in user.
 */
public class UserEntity {

    /**
     * Row key; null until the row is inserted, when UserEntityDao.updateKeyAfterInsert stores the
     * generated id here.
     */
    private Long id;
    /**
     * Stored in the CURRENT column as 1 or 0. Setting it changes only this object; other rows keep
     * their own value until each of them is updated.
     */
    private boolean loggedIn;
    /**
     * Backs the NOT NULL MEMBER_ID column, so an entity that never set it is stored with 0.
     */
    private long memberId;
    private String token;
    private String sessionId;
    private String userName;
    private String siteVersion;
    private String divisionCode;
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    private String memberTypeCode;
    private String partnerCode;
    private String countryCode;
    private String features;
    /**
     * Raw JSON text as stored in SETTINGS; this class never parses or checks it.
     */
    private String settings;
    private String cultureCode;

    public UserEntity() {
    }

    /**
     * Arguments follow the table's column order, which is how UserEntityDao.readEntity calls it.
     * Fifteen String parameters sit side by side, so a misordered call still compiles. A new
     * column has to be added at the same position here and in the DAO.
     */
    public UserEntity(Long id, boolean loggedIn, long memberId, String token, String sessionId, String userName, String siteVersion, String divisionCode, String email, String firstName, String lastName, String gender, String memberTypeCode, String partnerCode, String countryCode, String features, String settings, String cultureCode) {
        this.id = id;
        this.loggedIn = loggedIn;
        this.memberId = memberId;
        this.token = token;
        this.sessionId = sessionId;
        this.userName = userName;
        this.siteVersion = siteVersion;
        this.divisionCode = divisionCode;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.memberTypeCode = memberTypeCode;
        this.partnerCode = partnerCode;
        this.countryCode = countryCode;
        this.features = features;
        this.settings = settings;
        this.cultureCode = cultureCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /** Same as {@link #getMemberId()}. */
    public long getUserId() {
        return memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** Same as {@link #getUserName()}. */
    public String getUsername() {
        return userName;
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    /** The settings as stored: a JSON text. */
    public String getSettingsJson() {
        return settings;
    }

    /**
     * Stores the text as given, with no JSON check. A null clears the SETTINGS column the next
     * time the entity is saved, because the DAO leaves null fields as NULL.
     */
    public void setSettings(String settings) {
        this.settings = settings;
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    /** Same as {@link #getCultureCode()}. */
    public String getLanguage() {
        return cultureCode;
    }

    /** Same as {@link #setCultureCode(String)}. */
    public void setLanguage(String language) {
        this.cultureCode = language;
    }
}
