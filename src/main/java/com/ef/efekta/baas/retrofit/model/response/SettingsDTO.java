/*
 * Write-only holder that StudyContextDeserializer fills field by field through setters; it has no
 * getters because its content is only read back after being turned into JSON.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * Bootstrap settings parsed by StudyContextDeserializer. It is stored as JSON and read back as
 * SettingData, so the field names follow SettingData's.
 */
public class SettingsDTO {

    private List<CultureCodeDTO> cultureCodes;
    private List<MaxCourseVersionDTO> maxCourseVersions;
    /**
     * Renaming any field changes the JSON key written for it and breaks reading it back as
     * SettingData.
     */
    private String minAppVersion;
    private String newAppVersion;
    private String newAppURL;
    private String newAppApkURL;
    private String newAppApkMD5;
    /**
     * The setters do no checks; a value never set stays at its default of false, 0 or null.
     */
    private boolean enableUpdateApkInApp;
    /**
     * 0 when never set; any value is accepted, negative included.
     */
    private int writingSyncIntervalMinute;

    public SettingsDTO() {
    }

    public void setCultureCodes(List<CultureCodeDTO> cultureCodes) {
        this.cultureCodes = cultureCodes;
    }

    public void setMaxCourseVersions(List<MaxCourseVersionDTO> maxCourseVersions) {
        this.maxCourseVersions = maxCourseVersions;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public void setNewAppURL(String newAppURL) {
        this.newAppURL = newAppURL;
    }

    public void setNewAppApkURL(String newAppApkURL) {
        this.newAppApkURL = newAppApkURL;
    }

    public void setNewAppApkMD5(String newAppApkMD5) {
        this.newAppApkMD5 = newAppApkMD5;
    }

    public void setEnableUpdateApkInApp(boolean enableUpdateApkInApp) {
        this.enableUpdateApkInApp = enableUpdateApkInApp;
    }

    public void setWritingSyncIntervalMinute(int writingSyncIntervalMinute) {
        this.writingSyncIntervalMinute = writingSyncIntervalMinute;
    }
}
