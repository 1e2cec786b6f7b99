/*
 * Extends IBaseView with startup outcomes (failure, success and two override calls) plus showing
 * and hiding progress.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public interface ISplashView extends IBaseView {
    void onStartupFail();

    void onStartupSuccess();

    void onStartupOverride();

    void showProgress();

    void hideProgress();

    void onStartupOverrideContext();
}
