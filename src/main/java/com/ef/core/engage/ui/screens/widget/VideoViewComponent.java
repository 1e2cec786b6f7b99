/*
 * Shows a VideoPlayer inside a layout as a MediaView for VideoViewModel content. setContent gives
 * the player the video's file path and script view models and registers this component as its
 * listener; the player's finish and replay callbacks go to onCompletePlaying and onStartPlaying,
 * which are empty here. onPause pauses only a playing video and records that in startOnResume, so
 * onResume resumes only then; onDispose releases the player.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.viewmodels.ScriptViewModel;
import com.ef.core.engage.ui.viewmodels.VideoViewModel;

import java.io.File;
import java.util.List;

public class VideoViewComponent extends LinearLayout implements MediaView<VideoViewModel>, VideoPlayer.OnPlayEventListener {
    @InjectView(R.id.multiquestion_video_player)
    VideoPlayer videoPlayer;

    public VideoViewComponent(Context context) {
        this(context, null);
    }

    public VideoViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.writing_video_layout, this);
        ButterKnife.inject(this);
        // The player is only usable after the injection above; auto-play off means playback waits
        // until the user starts it.
        videoPlayer.setAutoPlay(false);
    }

    @Override
    public void setContent(VideoViewModel content) {
        File videoFile = content.getVideoFile();
        List<ScriptViewModel> scriptData = content.getScriptsViewModels();
        // getVideoFile must return a file, since its path is read without a null check.
        videoPlayer.initData(videoFile.getAbsolutePath(),scriptData);
        videoPlayer.setOnProgressListener(this);
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onSeekTo(int progress) {

    }

    @Override
    public void onVideoFinished() {
        onCompletePlaying();
    }

    @Override
    public void onReplay(VideoPlayer videoPlayer) {
        onStartPlaying();
    }

    @Override
    public void onManuallyResumeVideo() {

    }

    @Override
    public void onManuallyPauseVideo() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onPause() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.onActivityPaused();
            startOnResume = true;
        }
    }

    @Override
    public void onResume() {
        if (startOnResume) {
            videoPlayer.onActivityResumed();
            startOnResume = false;
        }
    }

    /**
     * True only between an onPause that paused a playing video and the next onResume.
     */
    protected boolean startOnResume;

    @Override
    public void onStartPlaying() {

    }

    @Override
    public void onCompletePlaying() {

    }

    @Override
    public void onDispose() {
        videoPlayer.release();
    }

}
