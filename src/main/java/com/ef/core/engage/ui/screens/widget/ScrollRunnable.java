/*
 * Auto-scrolls a VerticalDragSequencingView while an item is dragged near its top or bottom edge.
 * It reposts itself every 25 ms until the finger returns to the middle band or the gesture ends.
 */
package com.ef.core.engage.ui.screens.widget;

class ScrollRunnable implements Runnable {
    final VerticalDragSequencingView sequencingView;

    ScrollRunnable(VerticalDragSequencingView sequencingView) {
        this.sequencingView = sequencingView;
    }

    @Override
    public void run() {
        int scrollY;
        if (sequencingView.getFirstVisiblePosition() == 0 || sequencingView.getLastVisiblePosition() == sequencingView.getCount() - 1) {
            sequencingView.mHandler.removeCallbacks(sequencingView.mScrollRunnable);

        }

        // With a height of 500 the borders are 100 and 400: moveY 450 scrolls by +20 px and
        // reposts, moveY 50 scrolls by -20 px, and moveY 250 stops the repeat.
        if (sequencingView.moveY > sequencingView.mUpScrollBorder) {
            scrollY = 20;
            sequencingView.mHandler.postDelayed(sequencingView.mScrollRunnable, 25);
        } else if (sequencingView.moveY < sequencingView.mDownScrollBorder) {
            scrollY = -20;
            sequencingView.mHandler.postDelayed(sequencingView.mScrollRunnable, 25);
        } else {
            scrollY = 0;
            sequencingView.mHandler.removeCallbacks(sequencingView.mScrollRunnable);
        }
        sequencingView.smoothScrollBy(scrollY, 10);
    }
}
