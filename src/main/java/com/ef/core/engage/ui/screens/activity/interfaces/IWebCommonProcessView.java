package com.ef.core.engage.ui.screens.activity.interfaces;

/**
 * the interface View for WebPage handler
 *
 */

public interface IWebCommonProcessView {
    /**
     * Web page view for progress, offline and network error states.
     */
    void close();

    void showProgressPage();

    void processNetworkError();

    void showOfflinePage();

    void hideOfflinePage();

    void hideProgressPage();
}
