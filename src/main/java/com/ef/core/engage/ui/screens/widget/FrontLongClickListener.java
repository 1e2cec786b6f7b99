/*
 * Consumes long clicks on a flash card's front view by returning true, doing nothing else.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

class FrontLongClickListener implements View.OnLongClickListener {
    final FlashCardFlipView owner;

    FrontLongClickListener(FlashCardFlipView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View arg0) {
        return true;
    }
}
