/*
 * Holds one mutable set of app settings as plain fields, each read and written through its own
 * getter and setter with no checks, parsing or side effects. Nothing links the fields to one
 * another: version, URL and checksum values are kept as raw strings, and course IDs arrive as one
 * string rather than a list. Unset fields keep Java defaults, so flags read false, minimumLevelNo
 * reads 0 and every string reads null until a setter runs.
 */
package com.ef.engage.domainlayer.model;

public class Preferences {
    /**
     * All boolean flags in this class start false, so any feature they guard reads as off until a
     * setter turns it on.
     */
    private boolean enableNoPace;
    private String asrGlobalDictInfo;
    /**
     * minAppVersion and newAppVersion are stored exactly as given; nothing here parses or compares
     * them.
     */
    private String minAppVersion;
    private String newAppURL;
    private String packageName;
    private String newAppVersion;
    private String newAppApkURL;
    /**
     * Kept as a plain string; this class neither computes nor checks the checksum.
     */
    private String newAppApkMD5;

    private boolean enableUpdateApkInApp;

    private boolean showPercentagesInLessonView;
    private boolean useSensiblePercentages;

    private boolean enableMediaProxyDevices;

    /**
     * Defaults to 0 when never set, and no range is enforced, so a negative value is kept as
     * given.
     */
    private int minimumLevelNo;
    private boolean enableChangeLevel;
    private boolean enableChangeUnit;

    private String partnerLogo;

    /**
     * A single string, not a list; any separator inside it is left as is for readers of the value.
     */
    private String engageCourseIds;

    /**
     * Stored and returned unchanged, with no structure imposed here.
     */
    private String global;

    public boolean isEnableNoPace() {
        return enableNoPace;
    }

    public void setEnableNoPace(boolean enableNoPace) {
        this.enableNoPace = enableNoPace;
    }

    public String getAsrGlobalDictInfo() {
        return asrGlobalDictInfo;
    }

    public void setAsrGlobalDictInfo(String asrGlobalDictInfo) {
        this.asrGlobalDictInfo = asrGlobalDictInfo;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public String getNewAppURL() {
        return newAppURL;
    }

    public void setNewAppURL(String newAppURL) {
        this.newAppURL = newAppURL;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNewAppApkURL() {
        return newAppApkURL;
    }

    public void setNewAppApkURL(String newAppApkURL) {
        this.newAppApkURL = newAppApkURL;
    }

    public String getNewAppApkMD5() {
        return newAppApkMD5;
    }

    public void setNewAppApkMD5(String newAppApkMD5) {
        this.newAppApkMD5 = newAppApkMD5;
    }

    public boolean isEnableUpdateApkInApp() {
        return enableUpdateApkInApp;
    }

    public void setEnableUpdateApkInApp(boolean enableUpdateApkInApp) {
        this.enableUpdateApkInApp = enableUpdateApkInApp;
    }

    public boolean isShowPercentagesInLessonView() {
        return showPercentagesInLessonView;
    }

    public void setShowPercentagesInLessonView(boolean showPercentagesInLessonView) {
        this.showPercentagesInLessonView = showPercentagesInLessonView;
    }

    public boolean isUseSensiblePercentages() {
        return useSensiblePercentages;
    }

    public void setUseSensiblePercentages(boolean useSensiblePercentages) {
        this.useSensiblePercentages = useSensiblePercentages;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public boolean isEnableMediaProxyDevices() {
        return enableMediaProxyDevices;
    }

    public void setEnableMediaProxyDevices(boolean enableMediaProxyDevices) {
        this.enableMediaProxyDevices = enableMediaProxyDevices;
    }

    public int getMinimumLevelNo() {
        return minimumLevelNo;
    }

    public void setMinimumLevelNo(int minimumLevelNo) {
        this.minimumLevelNo = minimumLevelNo;
    }

    public boolean isEnableChangeLevel() {
        return enableChangeLevel;
    }

    public void setEnableChangeLevel(boolean enableChangeLevel) {
        this.enableChangeLevel = enableChangeLevel;
    }

    public boolean isEnableChangeUnit() {
        return enableChangeUnit;
    }

    public void setEnableChangeUnit(boolean enableChangeUnit) {
        this.enableChangeUnit = enableChangeUnit;
    }

    public String getPartnerLogo() {
        return partnerLogo;
    }

    public void setPartnerLogo(String partnerLogo) {
        this.partnerLogo = partnerLogo;
    }

    public String getEngageCourseIds() {
        return engageCourseIds;
    }

    /**
     * Replaces the whole string rather than appending, so callers pass the full value each time.
     */
    public void setEngageCourseIds(String engageCourseIds) {
        this.engageCourseIds = engageCourseIds;
    }

    public String getGlobal() {
        return global;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

}
