/*
 * Extends IBaseView for the level screen: drawer, download-progress refresh for a list of ids,
 * pager titles and language, unlock and unpassed dialogs, loading page, web view, per-unit sync
 * status, scrolling, and level titles given as an id list beside a title list.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.util.List;

public interface ILevelView extends IBaseView {
    void closeDrawer();

    void refreshViewForDownloadProgress(List<Integer> viewModels);

    /**
     * Same signatures as in IBaseView, so one implementation serves both declarations.
     */
    void setItemsDownloadStatus(int unitId, DownloadStates state);

    void setDownloadingProgress(int unitId, int percentage);

    void updateDownloadingProgress(int unitId, int percentage);

    void updateItemsDownloadStatus(int unitId, DownloadStates state);

    void refreshViewPagerTitle();

    void notifyChangeLanguage();

    void showUnlockFailedDialog();

    void updateModelDataByUserProgressUpdate(Object levelViewModel);

    void showUnpassedDialog(String title, String message);

    void showLoadingPage(boolean loading);

    void failLoadingPage();

    void refreshWebView();

    void showSyncStatusFor(int unitId);

    void scrollToGroup(int i);

    void resetPosition();

    void updateLevelTitles(List<Integer> levelIds, List<String> levelTitles);
}
