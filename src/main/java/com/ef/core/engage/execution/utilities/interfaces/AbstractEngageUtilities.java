/*
 * Contract that EngageUtilities implements. It gives callers one type for unit checks, the content
 * reader, connectivity and storage checks, logout, progress, enrollment and classroom sync,
 * settings, content updates, level loading, localization and the check for a required app update.
 */
package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.model.Language;

import java.util.List;

import unnamed.ConnectionType;
import unnamed.ServiceException;

public interface AbstractEngageUtilities {
    /**
     * Callers must handle ServiceException from the unit check.
     */
    UnitData doCheckUnit(int levelId, int key) throws ServiceException;

    void checkUnitFinish(int levelId, int key);

    ContentReader<GenericActivityTemplate> getContentReaderImpl();

    void resetTrackingCourseData();

    boolean isNetworkAvailable();

    ConnectionType getConnectedType();

    boolean hasLowStorage();

    void doLogout();

    void clearPendingBusEvents();

    void syncProgress();

    void syncEnrollment();

    void updateUserContext();

    void syncClassrooms(String[] classroomIds);

    SettingData getSettings();

    void deleteCachedDownloadProgress();

    void handleContentUpdate();

    void loadCourse(int levelId);

    void switchLanguage(Language language);

    List<String> getLevelTitleTranslation(List<String> titleList);

    /**
     * Fills the two lists the caller passes in instead of returning a result.
     */
    void getLevelList(List<Integer> levelList, List<String> levelNameList);

    /**
     * Retries whichever sync the recorded sync state points to.
     */
    void doResync();

    boolean isUpdateRequired();
}
