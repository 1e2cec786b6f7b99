/*
 * Refreshes the user's enrollment from the enrollment service and moves the courseware's active
 * level and unit to match. execute calls beforeSync, which reads an optional level id from the
 * init data and sets the shared update flag. It then calls syncEnrollment, which reads that flag,
 * so beforeSync has to run first. syncEnrollment turns every failure into an integer code, and
 * afterSync maps that code to a success or failure callback on the listener.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class SyncEnrollmentTask extends Task {

    /**
     * Error code returned when the service data marks no level item as current.
     */
    public static final int COURSE_NOT_SUPPORTED = 113;
    /**
     * Code that syncEnrollment returns on success; every other value is treated as an error by
     * afterSync.
     */
    protected static final int CORRECT_VALUE = 0;
    /**
     * Together with ONE_RETURN_LEVEL_SIZE, bounds the number of level items accepted from the
     * service to one or two.
     */
    private static final int TWO_RETURN_LEVELS_SIZE = 2;
    private static final int ONE_RETURN_LEVEL_SIZE = 1;

    @Inject
    protected User user;
    @Inject
    protected Courseware courseware;
    @Inject
    protected AbstractUserUtilities userUtilities;
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    /**
     * True when the caller passed an explicit level id in the init data. When it is true, the
     * courseware's active level is moved even if the current enrollment level changed.
     */
    protected boolean update;

    public SyncEnrollmentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Calls syncEnrollments a second time, without arguments, and builds the enrollable course
     * list from that result rather than from the list syncEnrollment already holds. It then loads
     * the level-name blurbs in the user's current language. Any ServiceException thrown here
     * propagates and is caught in syncEnrollment.
     */
    protected void setEnrollableCourses()
        throws ServiceException {

        List<EnrollmentData>  courses = enrollmentUtilities.syncEnrollments();

        List<EnrollableCourse> listEnroll = enrollmentUtilities.getEnrollableCourses(courses);
        enrollmentUtilities.setEnrollableCourses(listEnroll);

        Map<Integer, String> generics = enrollmentUtilities.getLevelNameBlurbData();
        localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), generics);
    }

     /**
      * Flattens the level items of all enrollments into one list, keeping their order. No
      * enrollments gives an empty list, never null.
      */
     private List<EnrollmentLevelItem> getEnrollmentLevelItems (List<EnrollmentData> enrollments) {
        List<EnrollmentLevelItem> result = new ArrayList<EnrollmentLevelItem>();

        for(EnrollmentData enrollmentData : enrollments) {
            for(EnrollmentLevelItem item : enrollmentData.getEnrollmentLevelItemList()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the first item flagged as current, or null when none is flagged, which
     * syncEnrollment reports as COURSE_NOT_SUPPORTED.
     */
    private EnrollmentLevelItem getEnrolledLevelItem (List<EnrollmentLevelItem> enrollmentLevelItems) {
        for(EnrollmentLevelItem item : enrollmentLevelItems) {
            if (item.isCurrent()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first item whose level id equals levelId, or null if no item matches.
     */
    private EnrollmentLevelItem getActiveLevelItem (List<EnrollmentLevelItem> enrollmentLevelItems, int levelId) {
        for(EnrollmentLevelItem item : enrollmentLevelItems) {
            if (item.getLevelId() == levelId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Example: the user was enrolled in level 5 and the service returns items for level 5
     * (current) and level 6. With levelId 6 and update true, levelChanged is false, so the
     * courseware is set to level 6 and its unit. If level 6 were instead the current item and
     * update were false, levelChanged would be true, the courseware would be left alone and the
     * next task would not start.
     */
    protected int syncEnrollment(int levelId) {
        int result = CORRECT_VALUE;

        boolean startNextTask = true;

        // Read before the sync, so it holds the level the user was enrolled in before this
        // refresh.
        int prevLevelId = user.getCurrentEnrolledLevel().getLevelId();

        try {
            List<EnrollmentData> enrollments = enrollmentUtilities.syncEnrollments (levelId, update);

            setEnrollableCourses();

            List<EnrollmentLevelItem> enrollmentLevelItems = getEnrollmentLevelItems(enrollments);

            if (enrollmentLevelItems == null || enrollmentLevelItems.isEmpty()) {
                throw new ServiceException(-111, "Enrollment Data error");
            }

            int enrolledLevels = enrollmentLevelItems.size();

            // An empty list is rejected just above. Three or more items fall through to the else
            // branch, which also yields -111.
            if (enrolledLevels >= ONE_RETURN_LEVEL_SIZE && enrolledLevels <= TWO_RETURN_LEVELS_SIZE) {
                EnrollmentLevelItem enrolledLevelItem = getEnrolledLevelItem(enrollmentLevelItems);

                if (enrolledLevelItem == null) {
                    throw new EnrolledCourseDataException(COURSE_NOT_SUPPORTED, "Course not supported");
                }

                boolean levelChanged = enrolledLevelItem.getLevelId() != prevLevelId;

                EnrollmentLevelItem activeLevelItem = getActiveLevelItem(enrollmentLevelItems, levelId);

                // The active level is moved when the current enrollment level is unchanged or when
                // the caller named a level explicitly. In both cases the requested level must
                // appear among the items.
                if (!levelChanged || update) {
                    if (activeLevelItem == null) {
                        throw new ServiceException(-111, "Enrollment Data error");
                    }
                    courseware.setActiveLevelId(activeLevelItem.getLevelId());
                    courseware.setActiveUnitId(activeLevelItem.getUnitId());

                    // Reads the level id back from the courseware, so the unit state is built for
                    // the level that was just made active.
                    enrollmentUtilities.initLevelUnitState(courseware.getActiveLevelId());
                }

                // The next task is skipped when the enrolled level changed outside an explicit update
                getTaskResult().setData(levelChanged).setStartNextTask(!update && levelChanged ? false : startNextTask);
            } else {
                throw new ServiceException(-111, "Enrollment Data error");
            }
        } catch (ServiceException exception) {
            // ServiceException carries its code through getCode and EnrolledCourseDataException
            // through getErrorCode. Either code becomes the return value that afterSync routes to
            // onError.
            exception.printStackTrace();
            result = exception.getCode();
        } catch (EnrolledCourseDataException e) {
            e.printStackTrace();
            result = e.getErrorCode();
        }
        return result;
    }

    /**
     * The init data must be an Integer or null. A null value falls back to the courseware's
     * current active level and clears update.
     */
    protected Integer beforeSync() {
        Integer levelId = (Integer) getInitData();

        if (levelId == null) {
            levelId = courseware.getActiveLevelId();
            update = false;
        } else {
            update = true;
        }

        return levelId;
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // Throws IllegalArgumentException on a null listener before any service call is made.
        Preconditions.checkArgument(listener != null);

        Integer levelId = beforeSync();


         // Both exception types that syncEnrollment handles come back as codes, so afterSync runs
         // for both success and handled failures.
         afterSync(listener, syncEnrollment(levelId));
    }

    protected void afterSync(TaskExecutionListener listener, int code) {
        if (code == CORRECT_VALUE) {
            // By this point the task result already carries the levelChanged flag as its data,
            // together with the start-next-task decision.
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            onError(listener, code);
        }
    }

    /**
     * Maps -111 (malformed enrollment data) to 10005 and 403 to 10002. Any other code, such as 113
     * for an unsupported course, reaches the listener unchanged.
     */
    protected void onError(TaskExecutionListener listener, int code) {

        if (code == -111) {
            listener.onTaskExecutionFailed(getTaskResult().setError(10005));
        } else if (code == 403) {
            listener.onTaskExecutionFailed(getTaskResult().setError(10002));
        } else {
            listener.onTaskExecutionFailed(getTaskResult().setError(code));
        }

    }
}
