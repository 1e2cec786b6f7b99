/*
 * Touch listener that turns one pointer's touch stream into drag callbacks for subclasses. DOWN
 * records the pointer id and raw screen position. MOVE reports offsets from that origin, but only
 * while pointer 0 is the tracked pointer. UP and CANCEL clear the id, call the matching hook and
 * reset the owner's lastX to 0.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.MotionEvent;
import android.view.View;

abstract class DraggableViewListener implements View.OnTouchListener {
    final FixSentenceContainerView owner;
    private static final int INVALID_PTR_ID = -1;
    private int activePointerId;
    private float dragOriginX, dragOriginY;

    DraggableViewListener(FixSentenceContainerView owner) {
        this.owner = owner;
        activePointerId = INVALID_PTR_ID;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Fixed words consume the down event without recording a pointer, so while no drag
                // is active their MOVE events never match activePointerId and never move them.
                if (owner.isCorrectView(view)) {
                    return true;
                }

                activePointerId = event.getPointerId(event.getActionIndex());
                dragOriginX = event.getRawX();
                dragOriginY = event.getRawY();
                return onDragStarted(view);

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_PTR_ID;
                // Totals are raw screen offsets from the touch-down point.
                onDragFinished(view, event.getRawX() - dragOriginX, event.getRawY() - dragOriginY);
                if (owner.listener != null) owner.listener.onDragFinished();
                owner.lastX = 0.0f;
                return true;

            case MotionEvent.ACTION_MOVE:
                // An unmatched move falls through and returns false, so the event is not consumed.
                if (event.getPointerId(0) == activePointerId) {

                    final float x = event.getRawX();
                    final float y = event.getRawY();
                    onDragMoved(view, x - dragOriginX, y - dragOriginY, x, y);
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_PTR_ID;
                onDragCancelled(view);
                owner.lastX = 0.0f;
                return true;
        }
        return false;
    }

    protected abstract boolean onDragStarted(View view);

    protected abstract void onDragMoved(View view, float translationX, float translationY, float x, float y);

    protected abstract void onDragCancelled(View view);

    protected abstract void onDragFinished(View view, float totalTranslationX, float totalTranslationY);
}
