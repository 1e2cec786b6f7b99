/*
 * Corporate module screen whose presenter is built from the inherited unit, lesson and module ids.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.CorporateModulePresenter;

public class CorporateModuleActivity extends ModuleActivity<CorporateModulePresenter> {

    @Override
    public CorporateModulePresenter createPresenter() {
        return new CorporateModulePresenter(this, this, unitId, lessonId, moduleId);
    }
}
