/*
 * Click listener that forwards a tap to the fragment's onRetry; the injector attaches it to the
 * retry text view.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class ModuleCelebrationFragment$$ViewInjector$3 implements View.OnClickListener {
    /**
     * The listener holds this fragment for as long as it stays attached to the view.
     */
    final ModuleCelebrationFragment target;

    ModuleCelebrationFragment$$ViewInjector$3(ModuleCelebrationFragment moduleCelebrationFragment) {
        this.target = moduleCelebrationFragment;
    }

    @Override
    public void onClick(View view) {
        this.target.onRetry();
    }
}
