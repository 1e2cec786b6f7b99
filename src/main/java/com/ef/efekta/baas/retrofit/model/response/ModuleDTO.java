/*
 * Leaf of the course tree below LessonDTO; activities arrive as objects wrapping an id, not as
 * bare numbers, which is why ActivityId exists. Fields stay 0 or null unless filled from the
 * reply.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * A module, its type and the ids of its activities.
 */
public class ModuleDTO {

    private int moduleId;
    private String title;
    private String introduction;
    /**
     * A numeric module type kept as sent; this class gives its values no meaning.
     */
    private int type;
    private String courseVersion;
    private List<ActivityId> activities;

    public ModuleDTO() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getType() {
        return type;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<ActivityId> getActivities() {
        return activities;
    }

    /**
     * Reference to one activity of the module.
     */
    public static class ActivityId {

        private int activityId;

        public ActivityId() {
        }

        public int getActivityId() {
            return activityId;
        }
    }
}
