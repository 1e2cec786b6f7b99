/*
 * Corporate lesson screen whose presenter is built from the inherited unit and lesson ids.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.CorporateLessonPresenter;

public class CorporateLessonActivity extends LessonActivity<CorporateLessonPresenter> {

    @Override
    public CorporateLessonPresenter createPresenter() {
        return new CorporateLessonPresenter(this, this, unitId, lessonId);
    }
}
