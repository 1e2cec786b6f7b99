/*
 * Declares the courseware operations: checking whether a version string is supported, syncing
 * classrooms for a list of versions, changing and loading levels, toggling content preview,
 * querying review mode and updating a module's internal activities.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import java.util.List;

public interface AbstractCoursewareService {

    boolean isVersionSupported(String version);

    void syncClassrooms(final String[] coursewareVersions);

    void changeLevel(int languageId);

    void enableContentPreview(boolean b);

    boolean isInReviewMode();

    /**
     * Returns a boolean outcome for replacing or updating the internal activity ids tied to the
     * given module id.
     */
    boolean updateInternalActivityForModule(int moduleId, List<Integer> internalActivities);

    void loadLevel(int dirId);

}
