/*
 * Consumes long clicks on a flash card's back view by returning true, doing nothing else.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

class BackLongClickListener implements View.OnLongClickListener {
    final FlashCardFlipView owner;

    BackLongClickListener(FlashCardFlipView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View arg0) {
        return true;
    }
}
