/*
 * Corporate login screen with a corporate presenter; its account-button hook only marks the
 * forgot-password option visible.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.CorporateLoginPresenter;

public class CorporateLoginActivity extends LoginActivity<CorporateLoginPresenter> {

    @Override
    public CorporateLoginPresenter createPresenter() {
        return new CorporateLoginPresenter(this, this);
    }

    @Override
    protected void setAccountButtonVisible() {
        isForgetPwdVisible = true;
    }
}
