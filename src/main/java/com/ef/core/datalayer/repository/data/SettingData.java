/*
 * Holds the settings used by the settings page: feature flags, app and content versions, update
 * download details, level limits and assorted configuration strings. Values are set through the
 * large positional constructor or left at Java defaults by the no-arg one. There are no setters.
 * Per-course maximum versions are looked up from a map keyed by course id.
 */
package com.ef.core.datalayer.repository.data;

import java.util.Map;

/**
 * The data for Setting page
 *
 */
public class SettingData {

    private boolean enableNoPace;
    private String asrGlobalDictInfo;
    private String contentVersion;
    private String minAppVersion;
    private String newAppURL;
    private String packageName;
    private String newAppApkURL;
    private String newAppApkMD5;
    private boolean enableUpdateApkInApp;
    private String languageVersion;
    private boolean showPercentagesInLessonView;
    private boolean useSensiblePercentages;
    private String newAppVersion;
    private String coursesRootPath;
    private String containerVersion;
    private boolean enableMediaProxyDevices;
    private int minimumLevelNo;
    private boolean enableChangeLevel;
    private boolean enableChangeUnit;
    private String partnerLogo;
    private String engageCourseIds;
    private String global;
    /**
     * Neither constructor assigns this map, so after either one it is null and every lookup
     * returns null.
     */
    private Map<Integer, String> maxCourseVersions;
    /**
     * Neither constructor sets it, so it reads 0 after construction.
     */
    private int writingSyncIntervalMinute;

    /**
     * Leaves every flag false, every int 0, and every string and the map null.
     */
    public SettingData() {

    }

    /**
     * Twenty-two positional parameters, several booleans and Strings next to each other, so
     * reordering arguments compiles without error and silently moves values into the wrong
     * settings; maxCourseVersions and writingSyncIntervalMinute are not among them.
     */
    public SettingData(boolean enableNoPace, String asrGlobalDictInfo, String contentVersion, String minAppVersion, String newAppURL, String packageName, String newAppApkURL, String newAppApkMD5, boolean enableUpdateApkInApp, String languageVersion, boolean showPercentagesInLessonView, boolean useSensiblePercentages, String newAppVersion, String coursesRootPath, String containerVersion, boolean enableMediaProxyDevices,
                       int minimumLevelNo, boolean enableChangeLevel, boolean enableChangeUnit, String partnerLogo, String engageCourseIds, String global) {
        this.enableNoPace = enableNoPace;
        this.asrGlobalDictInfo = asrGlobalDictInfo;
        this.contentVersion = contentVersion;
        this.minAppVersion = minAppVersion;
        this.newAppURL = newAppURL;
        this.packageName = packageName;
        this.newAppApkURL = newAppApkURL;
        this.newAppApkMD5 = newAppApkMD5;
        this.enableUpdateApkInApp = enableUpdateApkInApp;
        this.languageVersion = languageVersion;
        this.showPercentagesInLessonView = showPercentagesInLessonView;
        this.useSensiblePercentages = useSensiblePercentages;
        this.newAppVersion = newAppVersion;
        this.coursesRootPath = coursesRootPath;
        this.containerVersion = containerVersion;
        this.enableMediaProxyDevices = enableMediaProxyDevices;
        this.minimumLevelNo = minimumLevelNo;
        this.enableChangeLevel = enableChangeLevel;
        this.enableChangeUnit = enableChangeUnit;
        this.partnerLogo = partnerLogo;
        this.engageCourseIds = engageCourseIds;
        this.global = global;
    }

    public boolean isEnableNoPace() {
        return enableNoPace;
    }

    public String getAsrGlobalDictInfo() {
        return asrGlobalDictInfo;
    }

    public String getContentVersion() {
        return contentVersion;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getNewAppURL() {
        return newAppURL;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNewAppApkURL() {
        return newAppApkURL;
    }

    /**
     * Returned exactly as stored, with no check on its format.
     */
    public String getNewAppApkMD5() {
        return newAppApkMD5;
    }

    public boolean isEnableUpdateApkInApp() {
        return enableUpdateApkInApp;
    }

    public String getLanguageVersion() {
        return languageVersion;
    }

    public boolean isShowPercentagesInLessonView() {
        return showPercentagesInLessonView;
    }

    public boolean isUseSensiblePercentages() {
        return useSensiblePercentages;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getCoursesRootPath() {
        return coursesRootPath;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public boolean isEnableMediaProxyDevices() {
        return enableMediaProxyDevices;
    }

    /**
     * Reads 0 when the no-arg constructor was used.
     */
    public int getMinimumLevelNo() {
        return minimumLevelNo;
    }

    public boolean isEnableChangeLevel() {
        return enableChangeLevel;
    }

    public boolean isEnableChangeUnit() {
        return enableChangeUnit;
    }

    public String getPartnerLogo() {
        return partnerLogo;
    }

    public String getEngageCourseIds() {
        return engageCourseIds;
    }

    public String getGlobal() {
        return global;
    }

    /**
     * The int argument is autoboxed to an Integer key. Example: with a map {3 -> "1.2"}, course 3
     * gives "1.2", course 5 gives null, and a null map gives null for any id.
     */
    public String getMaxCourseVersion(int courseId) {
        return maxCourseVersions != null ? maxCourseVersions.get(courseId) : null;
    }

    public int getWritingSyncIntervalMinute() {
        return writingSyncIntervalMinute;
    }
}
