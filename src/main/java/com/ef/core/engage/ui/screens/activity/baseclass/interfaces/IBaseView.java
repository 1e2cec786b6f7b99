/*
 * Declares what a full screen offers on top of ISimpleBaseView: taking a view model and
 * refreshing, reacting after logout or a level switch, update, error, navigation, token,
 * enrollment and logout dialogs, per-unit download state and percentage, and the four
 * progress-sync phases.
 */
package com.ef.core.engage.ui.screens.activity.baseclass.interfaces;

import com.ef.core.engage.ui.viewmodels.LevelChangeBehaviorEnum;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public interface IBaseView extends ISimpleBaseView{
    void updateModelData(Object viewModel);

    void refreshView();

    void afterLogout();

    void afterSwitchLevel();

    void showUpdateProgressDialog(String message);

    void showCriticalError(String errorTitle, String errorMessage);

    void showForceUpdateDialog();

    void setItemsDownloadStatus(int unitId, DownloadStates state);

    void setDownloadingProgress(int unitId, int percentage);

    void updateItemsDownloadStatus(int unitId, DownloadStates state);

    void updateDownloadingProgress(int unitId, int percentage);

    void showNavigateDialog(String title, Object object);

    /**
     * Same signature as ISimpleBaseView's showSnackBarError, so one implementation satisfies both
     * declarations.
     */
    void showSnackBarError(String s);

    void onProgressSyncStarted();

    void onProgressSyncStopped();

    void onProgressSyncSucceeded();

    void onProgressSyncFailed();

    void showTokenInvalidDialog(String message);

    void showEnrollmentChangedInBackground(int certificationId, LevelChangeBehaviorEnum levelChangeBehaviorEnum);

    void showLogoutDialog(String s);
}
