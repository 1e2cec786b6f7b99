/*
 * Callback telling a listener that recorded-audio playback has finished.
 */
package com.ef.core.engage.ui.screens.fragment;

public interface RecordedAudioPlayListener {

    void onRecordedAudioPlayFinished();

}
