/*
 * Hosts a ModuleCelebrationFragment over the whole content area and turns its callbacks into
 * navigation. Exit and continue close the activity, retry opens the module view for the given
 * unit, lesson and module, and review does nothing. createView removes any fragment already held
 * under the same tag before adding a new one, so each creation wires the callback to the current
 * activity.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.fragment.ModuleCelebrationFragment;
import com.ef.core.engage.ui.screens.fragment.ModuleCelebrationFragment.ModuleCelebrationCallback;

public class ModuleCelebrationActivity extends BaseSimpleActivity implements ModuleCelebrationCallback {

    public static final String MODULE_CELEBRATION = "module_celebration";

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(MODULE_CELEBRATION);

        // Removing the restored fragment leaves only one celebration fragment under the tag, and
        // the new one added below gets its callback set here.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ModuleCelebrationFragment moduleCelebrationFragment = new ModuleCelebrationFragment();
        moduleCelebrationFragment.setCelebrationCallback(this);
        transaction
                .add(android.R.id.content, moduleCelebrationFragment, MODULE_CELEBRATION).commit();
    }

    @Override
    public void onExitCelebration() {
        finish();
    }

    @Override
    public void onReview() {
    }

    /**
     * The ids are stored under keys read from string resources, so the module screen can use the
     * same resource names to read them. The celebration closes once the module has started.
     */
    @Override
    public void onRetry(int unitId, int lessonId, int moduleId) {
        Intent moduleIntent = new Intent();
        moduleIntent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_MODULE");
        moduleIntent.putExtra(getString(R.string.unit_id), unitId);
        moduleIntent.putExtra(getString(R.string.lesson_id), lessonId);
        moduleIntent.putExtra(getString(R.string.module_id), moduleId);
        startActivity(moduleIntent);
        finish();
    }

    @Override
    public void onContinue() {
        finish();
    }
}
