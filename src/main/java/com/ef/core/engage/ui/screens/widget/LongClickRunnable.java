/*
 * Starts a drag once the long-press delay has passed since touch-down on a
 * VerticalDragSequencingView: it hides the touched row, shows its snapshot as a floating image and
 * greys out the visible rows.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

class LongClickRunnable implements Runnable {
    final VerticalDragSequencingView sequencingView;

    LongClickRunnable(VerticalDragSequencingView sequencingView) {
        this.sequencingView = sequencingView;
    }

    @Override
    public void run() {
        // Setting draggable first lets onTouchEvent take over the following move and up events.
        sequencingView.draggable = true;
        sequencingView.mStartDragItemView.setVisibility(View.INVISIBLE);

        sequencingView.createDragImage(sequencingView.mDragBitmap, sequencingView.mDownX, sequencingView.mDownY);
        sequencingView.setInactiveItems();
    }
}
