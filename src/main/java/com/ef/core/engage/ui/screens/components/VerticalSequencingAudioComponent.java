/*
 * Adds to the vertical sequencing exercise an audio step that hands a path to the given
 * AudioController and returns whether its retrying load succeeded.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;

import com.ef.core.engage.ui.utils.AudioController;

public class VerticalSequencingAudioComponent extends VerticalSequencingComponent {

    public VerticalSequencingAudioComponent(Context context) {
        super(context);
    }

    public boolean loadAudio(String audioPath, AudioController audioController) {
        return audioController.loadAudioWithRetry(audioPath);
    }
}
