/*
 * Holds one module's values as final fields set by the constructor. The activity id list is kept
 * as received, not copied.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

/**
 * Contains data for a module: its title and introduction blurb ids, type and activity ids.
 */
public class ModuleData {
    private final int moduleId;
    private final String title;
    /**
     * A raw int with no meaning attached in this class.
     */
    private final int type;
    private final String introduction;
    /**
     * The same list reference the caller passed in, not a copy.
     */
    private final List<Integer> activityIds;
    private final String version;

    public ModuleData(int moduleId, String title, int type, String introduction, List<Integer> activityIds, String version) {
        this.moduleId = moduleId;
        this.title = title;
        this.type = type;
        this.introduction = introduction;
        this.activityIds = activityIds;
        this.version = version;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<Integer> getActivityIds() {
        return activityIds;
    }

    public String getVersion() {
        return version;
    }
}
