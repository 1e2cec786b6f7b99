/*
 * Corporate course overview with its own presenter and level adapter. On resume after a classroom,
 * it asks the presenter to sync classrooms before the base onResume runs.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.CorporateLevelPresenter;
import com.ef.core.engage.ui.screens.adapter.CorporateLevelAdapter;
import com.ef.core.engage.ui.screens.adapter.LevelAdapter;

public class CorporateCourseOverviewActivity extends CourseOverviewActivity<CorporateLevelPresenter> {

    @Override
    public CorporateLevelPresenter createPresenter() {
        return new CorporateLevelPresenter(this, this);
    }

    @Override
    protected LevelAdapter buildLevelAdapter() {
        return new CorporateLevelAdapter(this, mainListView);
    }

    @Override
    protected void onResume() {
        if (classroomComponent != null && classroomComponent.isBackFromClassroom()) {
            getPresenter().syncClassrooms();
        }
        super.onResume();
    }
}
