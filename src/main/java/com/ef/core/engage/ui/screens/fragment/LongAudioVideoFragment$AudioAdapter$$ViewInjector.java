/*
 * Binds an AudioAdapter's waveform, icon and replay button as plain View fields through
 * ButterKnife's Finder, and routes replay clicks to the adapter; reset clears the three fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class LongAudioVideoFragment$AudioAdapter$$ViewInjector {
    /**
     * The waveform is optional and may stay null; the replay button goes to onReplayButtonClicked.
     */
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.LongAudioVideoFragment.AudioAdapter target, Object source) {
        View view;
        // No description is passed, because an absent id raises no failure here; code that uses
        // waveform has to check it for null.
        view = finder.findOptionalView(source, R.id.multichoice_audio_waveform);
        target.waveform = view;
        view = finder.findRequiredView(source, R.id.multichoice_audio_icon, "field 'audioIcon'");
        // The fields are plain View, so no cast is made and any view class at these ids fits.
        target.audioIcon = view;
        view = finder.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "field 'replayButton' and method 'onReplayButtonClicked'");
        target.replayButton = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onReplayButtonClicked();
            }
        });
    }

    public static void reset(com.ef.core.engage.ui.screens.fragment.LongAudioVideoFragment.AudioAdapter target) {
        target.waveform = null;
        target.audioIcon = null;
        target.replayButton = null;
    }
}
