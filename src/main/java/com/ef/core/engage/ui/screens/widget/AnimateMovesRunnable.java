/*
 * Sets the owning container's animateMoves flag so later layouts animate word moves again.
 */
package com.ef.core.engage.ui.screens.widget;

class AnimateMovesRunnable implements Runnable {
    final FixSentenceContainerView owner;

    AnimateMovesRunnable(FixSentenceContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animateMoves = true;
    }
}
