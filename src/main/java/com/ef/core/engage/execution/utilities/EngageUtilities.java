/*
 * Gathers app-wide operations behind AbstractEngageUtilities. Each call reaches through the
 * application singleton's domain provider or through the network, storage, sync-state, cache and
 * tracking singletons. It keeps no state of its own beyond the injected content reader. The
 * constructor injects itself from the domain graph, so contentReaderImpl and the BaseProvider
 * fields are set once construction ends. Methods that start a sync first check
 * SyncStateManager.canSync, and some record a numeric sync state that doResync later reads to pick
 * what to retry.
 */
package com.ef.core.engage.execution.utilities;

import android.util.Log;

import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.utils.AppVersion;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ConnectionType;
import unnamed.NetworkMonitor;
import unnamed.StorageMonitor;
import unnamed.ServiceException;
import unnamed.UserProfileTracker;

/***
 * This class encapsulates methods from various modules, generally used to support executing
 * and other feature.
 **/
public class EngageUtilities extends BaseProvider implements AbstractEngageUtilities {

    /**
     * Cache value stored under a unit's id once checkUnitFinish runs.
     */
    private static String UP_TO_DATE = "upToDate";

    @Inject
    protected ContentReader contentReaderImpl;

    public EngageUtilities() {
        // Fills the injected field and the superclass fields during construction, so a plain new
        // EngageUtilities() can be used without an outside injector.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public UnitData doCheckUnit(int levelIndex, int unitId) throws ServiceException {
        // Hands levelIndex and unitId to the inherited dataProvider, and any ServiceException
        // reaches the caller unchanged.
        return dataProvider.fetchUpdateCourseData(levelIndex, unitId);
    }

    @Override
    public void checkUnitFinish(int levelId, int unitId) {
        // Marks the unit up to date in two places: the cache, keyed by the unit id as text (unit
        // 42 is stored under "42"), and the unit object inside the active level. levelId is not
        // read.
        CacheDataManager.getInstance().
                setCacheValue(String.valueOf(unitId), UP_TO_DATE);
        EFDroidApp.get().getDomainProvider().getActiveLevel()
                .getUnitById(unitId).setUpToDate(true);
    }

    @Override
    public ContentReader<GenericActivityTemplate> getContentReaderImpl() {
        return contentReaderImpl;
    }

    @Override
    public void resetTrackingCourseData() {
        UserProfileTracker.getInstance().setLevelId(EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId());
        UserProfileTracker.getInstance().setUnitNumber(
                EFDroidApp.get().getDomainProvider().getCourseware().getActiveUnitId());
        // Level and unit come from the current active level and courseware, and the lesson number
        // is set to -1.
        UserProfileTracker.getInstance().setLessonNumber(-1);
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkMonitor.getInstance(EFDroidApp.get().getContext()).isConnected();
    }

    @Override
    public ConnectionType getConnectedType() {
        return NetworkMonitor.getInstance(EFDroidApp.get().getContext()).getNetworkType();
    }

    @Override
    public boolean hasLowStorage() {
        return StorageMonitor.getInstance(EFDroidApp.get().getContext()).isLowStorage();
    }

    @Override
    public void doLogout() {
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        // After logout, the stored app_language preference is overwritten with an empty string.
        EFDroidApp.get().getDomainProvider().saveSP("app_language", "");
    }

    @Override
    public void clearPendingBusEvents() {
        EFDroidApp.get().getDomainProvider().postDeadEvents();
    }

    @Override
    public void syncProgress() {
        // Progress sync starts only when SyncStateManager allows it; otherwise the call does
        // nothing.
        if (SyncStateManager.getInstance().canSync()) {
            EFDroidApp.get().getDomainProvider().getProgressService().syncProgress();
        }
    }

    @Override
    public void syncEnrollment() {
        if (SyncStateManager.getInstance().canSync()) {
            EFDroidApp.get().getDomainProvider().getEnrollmentService().syncEnrollment();
        }
    }

    @Override
    public void doResync() {
        // Picks the retry by the recorded sync state: 103 reruns syncProgress, 104 reruns
        // updateUserContext, and any other state does nothing. Both retries still pass through
        // their own canSync check.
        if (SyncStateManager.getInstance().getSyncState() == 103) {
            syncProgress();
        } else if (SyncStateManager.getInstance().getSyncState() == 104) {
            updateUserContext();
        }
    }

    @Override
    public void updateUserContext() {
        if (SyncStateManager.getInstance().canSync()) {
            // State 101 is recorded before the user-context request is issued.
            SyncStateManager.getInstance().setSyncState(101);
            EFDroidApp.get().getDomainProvider().getUserService().updateUserContext();
        }
    }

    @Override
    public void syncClassrooms(String[] classroomIds) {
        if (SyncStateManager.getInstance().canSync()) {
            // Records the same 101 state as updateUserContext, then asks the courseware service to
            // sync the given classroom ids.
            SyncStateManager.getInstance().setSyncState(101);
            EFDroidApp.get().getDomainProvider().getCoursewareService().syncClassrooms(classroomIds);
        }
    }

    @Override
    public boolean isUpdateRequired() {
        // Parses the minimum app version from the user's settings. The method returns true only
        // when the running version is lower than that minimum.
        AppVersion minRequiredVersion = new AppVersion(EFDroidApp.get().getDomainProvider().getUser().getSettings().getMinAppVersion());
        return AppVersion.CURRENT_APP_VERSION.isLowerThan(minRequiredVersion);
    }

    @Override
    public SettingData getSettings() {
        return EFDroidApp.get().getDomainProvider().getUser().getSettings();
    }

    @Override
    public void deleteCachedDownloadProgress() {
        // Does nothing when there is no user or no enrolled course. Otherwise every enrolled level
        // id is passed to the download progress service.
        if (EFDroidApp.get().getDomainProvider().getUser() != null && EFDroidApp.get().getDomainProvider().getEnrolledCourse() != null) {
            List<Integer> enrolledLevelIds = EFDroidApp.get().getDomainProvider().getEnrolledCourse().getLevelIds();
            EFDroidApp.get().getEngageProvider().getDownloadProgressService().clearCachedDownloadProgress(enrolledLevelIds);
        }
    }

    @Override
    public void handleContentUpdate() {
        // Runs in a set order: state 100 is recorded, cached download progress is cleared, the
        // domain provider processes the content update, and the app is then marked as not
        // activated.
        SyncStateManager.getInstance().setSyncState(100);
        deleteCachedDownloadProgress();
        EFDroidApp.get().getDomainProvider().processContentUpdate();
        EFDroidApp.get().setAppActivated(false);
    }

    @Override
    public void loadCourse(int active_course) {
        // The value is forwarded to loadLevel as a level.
        EFDroidApp.get().getDomainProvider().getCoursewareService().loadLevel(active_course);
    }

    @Override
    public void switchLanguage(Language language) {
        EFDroidApp.get().getDomainProvider().getLocalizationService()
                .changeCurrentLanguage(language);
    }

    @Override
    public List<String> getLevelTitleTranslation(List<String> levelNameList) {
        // Returns a new list with the same size and order as the input, each name translated for
        // the current language. An empty input gives an empty list.
        List<String> levelNamelistTrans = new ArrayList<>();
        for (String levelName : levelNameList) {
            levelNamelistTrans.add(EFDroidApp.get().getDomainProvider().getLocalizationService()
                    .getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), levelName));
        }
        return levelNamelistTrans;
    }

    @Override
    public void getLevelList(List<Integer> levelList, List<String> levelNameList) {
        // Either list being null throws IllegalArgumentException before any lookup.
        Preconditions.checkArgument(levelList != null && levelNameList != null);
        EnrollableCourse enrolledCourse = null;
        // A failure to fetch the enrolled course is logged and treated as no course, so both lists
        // stay as they were.
        try {
            enrolledCourse = EFDroidApp.get().getDomainProvider().getEnrolledCourse();
        } catch (Exception e) {
            Log.e("Enrollment", "Can't get the enrolled course.");
        }
        if (enrolledCourse != null) {
            // Appends rather than replaces: ids and translated names are added in matching order
            // after whatever the caller's lists already hold.
            levelList.addAll(enrolledCourse.getLevelIds());
            levelNameList.addAll(getLevelTitleTranslation(enrolledCourse.getLevelNames()));
        }
    }

}
