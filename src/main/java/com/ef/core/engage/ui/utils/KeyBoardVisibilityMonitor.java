/*
 * Keeps one static monitor that registers a global layout listener on the activity's root view. On
 * every layout pass it compares the root height with the bottom of the visible display frame. It
 * calls the listener only when the visible state flips. assistActivity always disposes the
 * previous monitor first, so listeners never stack. dispose removes the layout listener and drops
 * the view and listener references.
 */
package com.ef.core.engage.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells one listener when the soft keyboard of an activity appears or goes away, judged from how
 * much of the window the keyboard hides. Only one activity is watched at a time: a new
 * assistActivity call replaces the previous one, and dispose stops watching.
 */
public class KeyBoardVisibilityMonitor {

    /**
     * The keyboard counts as visible when it hides more than this share of the window.
     */
    private static final float KEYBOARD_MIN_SHARE = 0.25f;

    private static KeyBoardVisibilityMonitor instance;

    private View rootView;
    private KeyBoardStateListener listener;
    /**
     * Starts false, so a keyboard that is hidden at the start causes no call, and the first call
     * is always onKeyboardVisible.
     */
    private boolean keyboardVisible;
    /**
     * Kept in a field so that release removes the same listener object it added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboardVisibility();
        }
    };

    private KeyBoardVisibilityMonitor(Activity activity, KeyBoardStateListener listener) {
        this.rootView = activity.findViewById(android.R.id.content).getRootView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void assistActivity(Activity activity, KeyBoardStateListener listener) {
        dispose();
        instance = new KeyBoardVisibilityMonitor(activity, listener);
    }

    public static void dispose() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        listener = null;
    }

    final void checkKeyboardVisibility() {
        // After release the layout listener may still fire once; the null view makes that call do
        // nothing.
        if (rootView == null) {
            return;
        }
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = rootView.getHeight();
        // A root that has not been measured yet has height 0. It is skipped so no change is
        // reported from it.
        if (windowHeight <= 0) {
            return;
        }
        // Example: a 2000 px root whose visible frame ends at 1200 has 800 px hidden. That is more
        // than 500, a quarter of the height, so the keyboard counts as visible.
        int hiddenHeight = windowHeight - visibleFrame.bottom;
        boolean visible = hiddenHeight > windowHeight * KEYBOARD_MIN_SHARE;
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (listener != null) {
                if (visible) {
                    listener.onKeyboardVisible();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

    /**
     * Receives the keyboard's changes of state.
     */
    public interface KeyBoardStateListener {
        void onKeyboardVisible();

        void onKeyboardHidden();
    }
}
