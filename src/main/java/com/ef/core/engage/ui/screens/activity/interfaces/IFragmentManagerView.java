package com.ef.core.engage.ui.screens.activity.interfaces;

import android.app.Fragment;

/**
 * The interface View (abse on MVP PATTERN).
 *
 */

public interface IFragmentManagerView {
    /**
     * Pushes and pops fragments on the hosting view's back stack.
     */
    void pushNewFragment(Fragment newFragment);
    void popNewFragment(Fragment fragment);
}
