/*
 * Carries one feedback report, fixed at construction since only getters follow; hasAsr keeps its
 * initial true because nothing changes it.
 */
package com.ef.engage.domainlayer.model;

public class UserFeedback {
    private int categoryId;
    private int subCategoryId;
    private String division;
    private boolean hasAsr = true;
    private String description;
    private String snapshotPath;
    private String debugStr;

    public UserFeedback(int categoryId, int subCategoryId, String division, String description, String snapshotPath, String debugInfo) {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.division = division;
        this.description = description;
        this.snapshotPath = snapshotPath;
        // Prefixes the debug text with p=; debugInfo "x" gives "p=x", and a null debugInfo gives
        // "p=null".
        this.debugStr = "p=" + debugInfo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getDivision() {
        return division;
    }

    public boolean isHasAsr() {
        return hasAsr;
    }

    public String getDescription() {
        return description;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getDebugStr() {
        return debugStr;
    }
}
