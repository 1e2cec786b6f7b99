/*
 * Binds VideoViewComponent's videoPlayer field to the view with id multiquestion_video_player
 * through a ButterKnife Finder; reset clears the field again.
 */
package com.ef.core.engage.ui.screens.widget;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class VideoViewComponent$$ViewInjector {
    public static void inject(Finder finder, VideoViewComponent target, Object source) {
        // findRequiredView fails with an error naming the field if the view is absent.
        target.videoPlayer = (VideoPlayer) finder.findRequiredView(source, R.id.multiquestion_video_player, "field 'videoPlayer'");
    }

    public static void reset(VideoViewComponent target) {
        target.videoPlayer = null;
    }
}
