/*
 * Binds the video adapter's player and replay button from an item view, and unbinds them again.
 * inject must run before the adapter uses either field, and reset nulls both so the views can be
 * let go.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;

public class LongAudioVideoFragment$VideoAdapter$$ViewInjector {
    /**
     * Binds the player and the replay button; the replay button goes to onReplayButtonClicked.
     */
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.LongAudioVideoFragment.VideoAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.multiquestion_video_player, "field 'videoPlayer'");
        target.videoPlayer = (VideoPlayer) view;
        view = finder.findRequiredView(source, R.id.multiquestion_video_replaybutton, "field 'replayButton' and method 'onReplayButtonClicked'");
        target.replayButton = view;
        // The listener holds on to target, so a click always reaches the adapter that was passed
        // to inject, even after reset has cleared its fields.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onReplayButtonClicked();
            }
        });
    }

    public static void reset(com.ef.core.engage.ui.screens.fragment.LongAudioVideoFragment.VideoAdapter target) {
        target.videoPlayer = null;
        target.replayButton = null;
    }
}
