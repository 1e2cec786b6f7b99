/*
 * When its animation ends, sets a word's rotation to a stored angle, so a shaken word stays tilted
 * afterwards.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RotationResetListener extends AnimatorListenerAdapter {
    final FixSentenceContainerView owner;
    final View child;
    final float degree;

    RotationResetListener(FixSentenceContainerView owner, View child, float degree) {
        this.owner = owner;
        this.child = child;
        this.degree = degree;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        child.setRotation(degree);
    }
}
