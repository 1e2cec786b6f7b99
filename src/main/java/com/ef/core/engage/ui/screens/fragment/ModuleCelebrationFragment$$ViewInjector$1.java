/*
 * Click listener that forwards a tap to the fragment's onQuit; the injector attaches it to the
 * quit image view.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class ModuleCelebrationFragment$$ViewInjector$1 implements View.OnClickListener {
    /**
     * The listener holds this fragment for as long as it stays attached to the view.
     */
    final ModuleCelebrationFragment target;

    ModuleCelebrationFragment$$ViewInjector$1(ModuleCelebrationFragment moduleCelebrationFragment) {
        this.target = moduleCelebrationFragment;
    }

    @Override
    public void onClick(View view) {
        this.target.onQuit();
    }
}
