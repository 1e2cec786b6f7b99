/*
 * Horizontal sequencing question that adds loadAudio, which passes the URL to the given
 * AudioController's retrying loader and returns its result.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;

import com.ef.core.engage.ui.utils.AudioController;

public class HorizontalSequencingAudioComponent extends HorizontalSequencingComponent {
    public HorizontalSequencingAudioComponent(Context context) {
        super(context);
    }

    public boolean loadAudio(String url, AudioController audioController) {
        return audioController.loadAudioWithRetry(url);
    }
}
