/*
 * Declares the data-layer contract for users, sessions, course content, progress, enrollments,
 * translations, classrooms, writing submissions, settings and coupons. Methods that declare
 * ServiceException can fail with that checked exception, and callers must handle it. Others, such
 * as loadEnrollments, getCultureCodes or the key-value accessors, declare no checked failure.
 * Results are repository data objects rather than response DTOs, except the blurb methods, which
 * return BlurbData. Ids are ints throughout, with long used only for deleteLocalProgressByUserId
 * and the since value of syncProgress.
 */
package com.ef.core.datalayer.repository;

import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CouponData;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.LevelMoveOnActionResult;
import com.ef.core.datalayer.repository.data.LevelMoveOnStatus;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import unnamed.ServiceException;

public interface IDataProvider {
    /**
     * Unlike loadUserContext and updateUserContextFromServer, this declares no checked exception.
     */
    UserContextData loadLoginUser();

    // region Login and session
    AuthenticationInfo authenticateUser(String userName, String password) throws ServiceException;

    /**
     * The overload is chosen by arity: three strings select the partner-code and token form, and
     * two select the user name and password form.
     */
    AuthenticationInfo authenticateUser(String partnerCode, String token, String cultureCode) throws ServiceException;

    UserContextData loadUserContext() throws ServiceException;

    UserContextData updateUserContextFromServer() throws ServiceException;

    SessionInfo loadSession();
    // endregion

    // region Activity template
    boolean areActivityTemplatesLoaded(List<Integer> activityIds);
    /**
     * Returns nothing; the contract exposes loaded templates only through getActivityTemplate, and
     * areActivityTemplatesLoaded lets a caller test the same id list before loading.
     */
    void loadActivityTemplatesById(List<Integer> activityIds, int levelId) throws ServiceException;
    ActivityTemplateData getActivityTemplate(int activityId);
    // endregion

    void loadContentForActivity(int activityId, ContentCallback callback);

    void submitProgress() throws ServiceException;

    void persistEnrollment(int userId, int courseId, int courseStatus);

    UnitData fetchUpdateCourseData(int userId, int activityId) throws ServiceException;

    List<UnitData> loadUnitsByLevelId(int levelId) throws ServiceException;

    List<UnitData> loadUnitsById(List<Integer> unitIds) throws ServiceException;

    /**
     * The input maps each key to a list of ids, while the result nests a second integer-keyed map
     * around each module list, so two lookups reach a module list.
     */
    Map<Integer, Map<Integer, List<ModuleData>>> loadModulesByMap(Map<Integer, List<Integer>> unitIdMap) throws ServiceException;

    boolean updateActivitiesInModule(int moduleId, List<Integer> activityIds);

    /**
     * Declares only the unchecked IllegalArgumentException; ProgressFilter.isEmpty lets a caller
     * check beforehand whether any lesson, module or unit ids are set.
     */
    ProgressResponseData loadProgress(ProgressFilter filter) throws IllegalArgumentException;

    /**
     * Here since is a long, while the classroom methods take an int, so a value from here must be
     * narrowed before it is passed to them.
     */
    ProgressResponseData syncProgress(ProgressFilter filter, long since) throws ServiceException;

    void persistProgresses(List<ProgressRequestData> progresses);

    List<EnrollmentData> syncEnrollment(int userId, boolean includeLevel) throws ServiceException;

    List<EnrollmentData> syncEnrollments() throws ServiceException;

    List<EnrollmentData> loadEnrollments();

    void removeProgressForLevels(List<Integer> levelIds);

    List<BlurbData> loadBlurbs(CultureCodeData code, List<Integer> blurbIds) throws ServiceException;

    /**
     * Takes the ids as one string and also declares org.json's JSONException, which callers must
     * handle alongside ServiceException.
     */
    List<BlurbData> loadBlurbs(CultureCodeData code, String blurbIdsStr) throws ServiceException, JSONException;

    /**
     * Shares its parameter list with loadClassrooms: group names, classroom ids and an int since
     * value.
     */
    List<ClassroomData> syncClassrooms(String[] cfsGroups, int[] classroomIds, int since) throws ServiceException;

    List<ClassroomData> loadClassrooms(String[] cfsGroups, int[] classroomIds, int since) throws ServiceException;

    /**
     * Takes the user id as a long, while retrieveLocalPassedLessons and deleteLocalPassedLessons
     * take an int.
     */
    void deleteLocalProgressByUserId(long userId);

    List<Integer> retrieveLocalPassedLessons(int userId);

    void deleteLocalPassedLessons(int userId);

    void updateSupportedLangs(String supportedLangs, String defaultLang);

    void updateCurrentLanguage(CultureCodeData currentUserLanguage);

    void updateEndpoint(String endpoint);

    List<CultureCodeData> getCultureCodes();

    CultureCodeData loadCultureCodeData();

    void enableContentPreview(boolean enabled);

    void enableDemoCourse(boolean enabled);

    MigrationStatus loadMigrationStatus() throws ServiceException;

    String migrate() throws ServiceException;

    /**
     * saveSP, getSP and removeSP form a string key-value store addressed by the same key.
     */
    void saveSP(String key, String value);

    String getSP(String key);

    void removeSP(String key);

    void resetLoginedUser();

    Set<String> getBlurbIdsForCurrentLevel(int courseId);

    String getBlurbTranslation(int blurbId, String cultureCode);

    /**
     * The batch form returns a list of integers, while the single submitWritingContent returns
     * only a boolean.
     */
    List<Integer> submitBatchedWritingContent(
            Map<Integer, List<String>> writingContents) throws ServiceException;

    boolean submitWritingContent(
            int promptId,
            List<String> writingContents) throws ServiceException;

    void handleContentChange();

    List<WritingRecord> loadWritingStatus(List<Integer> hotWordIds) throws ServiceException;

    List<WritingRecord> getWritingRecords(List<Integer> hotWordIds);

    void addWritingRecord(int hotWordId, List<String> writingContents);

    boolean hasPendingEnrollmentIn(int userId, int courseId);

    LevelData loadLevelsById(int levelId) throws ServiceException;

    /**
     * Takes six positional arguments, three of them strings, so name, email and subject must be
     * passed in exactly this order.
     */
    boolean submitContactUsCase(
        int levelId,
        int unitId,
        boolean courseStarted,
        String name,
        String email,
        String subject) throws ServiceException;

    List<SignUpData> getSignUpInfo() throws ServiceException;

    List<LessonData> loadLessonsByUnitId(int unitId) throws ServiceException;

    LevelMoveOnStatus loadLevelMoveOnStatus() throws ServiceException;

    LevelMoveOnActionResult moveToNextLevel() throws ServiceException;

    CouponData loadCoupons(int levelId, int userId) throws ServiceException;

    /**
     * Takes couponId and then userId, while loadCoupons takes levelId and then userId.
     */
    void setCouponsShown(int couponId, int userId) throws ServiceException;
}
