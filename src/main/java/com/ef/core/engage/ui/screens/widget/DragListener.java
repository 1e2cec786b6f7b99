/*
 * Drag handler for the sentence container that moves the touched word with the finger and reorders
 * the container's word lists as it crosses other words. On start it records the word, raises it to
 * the top of the drawing order and stops the parent stealing touches. On each move it asks
 * findDraggedPosition for a target slot and, if it differs, rebuilds displayOrder and requests a
 * layout. Finish or cancel releases the parent and restores word backgrounds.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import java.util.Map;
import java.util.Set;

class DragListener extends DraggableViewListener {
    final FixSentenceContainerView owner;

    DragListener(FixSentenceContainerView owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected boolean onDragStarted(View view) {
        owner.viewBeingDragged = view;
        owner.dragOriginX = view.getTranslationX();
        owner.dragOriginY = view.getTranslationY();
        // Moving the view to the end of drawingOrder makes getChildDrawingOrder draw it last,
        // above the other words.
        owner.drawingOrder.remove(view);
        owner.drawingOrder.add(view);
        owner.getParent().requestDisallowInterceptTouchEvent(true);
        owner.setInActiveWordsBackground();
        if (owner.listener != null)
            owner.listener.onStartDrag();
        owner.setCorrectWordsRotation(0);
        owner.invalidate();
        return true;
    }

    @Override
    protected void onDragMoved(View view, float translationX, float translationY, float x, float y) {
        // The offsets are the finger's movement since touch-down; onLayout shifts dragOriginX/Y
        // whenever the word's slot moves, so subtracting them keeps the word under the finger
        // after a reflow.
        view.setTranslationX(translationX - owner.dragOriginX);
        view.setTranslationY(translationY - owner.dragOriginY);
        int position = owner.draggableChildList.indexOf(view);
        final int newPosition = owner.findDraggedPosition(position, x, y);

        if ((newPosition == -1) || (newPosition == position)) {
            view.setAlpha(1);
        } else if (Math.abs(x - owner.lastX) < owner.leftMargin) {
            return;
        } else {
            owner.draggableChildList.remove(position);
            owner.draggableChildList.add(newPosition, view);

            // Fixed words go back to their original indices from correctMap and draggable words
            // fill the other slots in list order. Example: fixed word at index 1 and draggable
            // list [C, A, B] give displayOrder [C, fixed, A, B].
            int childCount = owner.displayOrder.size();
            owner.displayOrder.clear();
            int k = 0;

            for (int i = 0; i < childCount; i++) {
                if (owner.correctMap.containsValue(i)) {
                    Set<Map.Entry<String, Integer>> set = owner.correctMap.entrySet();
                    for (Map.Entry<String, Integer> anElementSet : set) {
                        int pos = anElementSet.getValue();
                        if (pos == i) {
                            View v = owner.fixedChildMap.get(pos);
                            owner.displayOrder.add(v);
                        }
                    }

                } else {
                    owner.displayOrder.add(owner.draggableChildList.get(k));
                    k++;
                }
            }
            owner.requestLayout();
            owner.lastX = x;
        }
    }

    @Override
    protected void onDragCancelled(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        owner.viewBeingDragged = null;
        owner.getParent().requestDisallowInterceptTouchEvent(false);
        owner.setWordsBackground();
    }

    @Override
    protected void onDragFinished(View view, float totalTranslationX, float totalTranslationY) {
        // Animate view to end position
        view.animate().translationX(0).translationY(0).setDuration(200).start();
        // Layout has already moved the word to its new slot, so clearing the translation over 200
        // ms slides it into place.
        owner.viewBeingDragged = null;
        owner.getParent().requestDisallowInterceptTouchEvent(false);

        owner.setWordsBackground();
    }
}
