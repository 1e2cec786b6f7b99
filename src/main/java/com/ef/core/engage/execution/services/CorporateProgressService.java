/*
 * Extends the base progress update. After ProgressService handles a graduation bundle, a bundle
 * with status UPDATE_UNIT also makes enrollmentUtilities call setActiveUnit and initLevelUnitState
 * for the active level.
 */
package com.ef.core.engage.execution.services;

import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressUpdateStatus;

import javax.inject.Inject;

public class CorporateProgressService extends ProgressService {
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;

    @Override
    public void updateProgressWithGraduation(GraduationBundle bundle) {
        super.updateProgressWithGraduation(bundle);
        // This runs after the super call, so getActiveLevel reads the level as the base update
        // left it. Any other status adds nothing here.
        if (bundle.getGraduationStatus() == ProgressUpdateStatus.UPDATE_UNIT) {
            enrollmentUtilities.setActiveUnit();
            enrollmentUtilities.initLevelUnitState(courseware.getActiveLevel().getLevelId());
        }
    }
}
