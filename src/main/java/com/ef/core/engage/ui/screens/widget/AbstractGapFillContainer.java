package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.ui.viewmodels.AbstractGapFillViewModel;

import unnamed.BooleanListener;

/**
 * Abstract Gap fill view container
 * focus at bind corresponding Gap fill view model, e.g.
 * {@link com.ef.core.engage.ui.viewmodels.GapFillViewModel} or
 * {@link com.ef.core.engage.ui.viewmodels.GapFillFreeFormViewModel}
 */
public interface AbstractGapFillContainer<T extends AbstractGapFillViewModel> {
    /**
     * Binds a view model of the container's matching type; called each time the fragment moves to
     * a new prompt.
     */
    void bindModel(T viewModel);
    /**
     * Receives onNext when the learner moves on from the current content.
     */
    void setNavigationActionListener(BooleanListener actionListener);
    void onPause();
    void onResume();
}
