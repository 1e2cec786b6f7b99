/*
 * Corporate splash screen that only swaps in a corporate presenter.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.CorporateSplashPresenter;

public class CorporateSplashActivity extends SplashActivity<CorporateSplashPresenter> {

    @Override
    public CorporateSplashPresenter createPresenter() {
        return new CorporateSplashPresenter(this, this);
    }
}
