/*
 * Callbacks a view implements to show one media item of type T and follow its playback lifecycle.
 */
package com.ef.core.engage.ui.screens.widget;

public interface MediaView<T> {

    void setContent(T media);

    void onStartPlaying();

    void onDispose();

    void onPause();

    void onResume();

    void onCompletePlaying();

}
